package com.jalvatia.v4.parsers;

import com.jalvatia.v4.item.DanmakuItem;
import com.jalvatia.v4.impl.DanmakuItemList;
import com.jalvatia.v4.model.DanmakuItems;
import com.jalvatia.v4.parser.DanmakuFactory;
import com.jalvatia.v4.parser.DanmakuParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a comment file of <d p="seconds,type,size,color,...">text</d> elements: a comment at
 * its time (s, to ms), of its type, size and colour (an RGB number).
 */
public class DanmakuParserImpl extends DanmakuParser {
	@Override
	protected DanmakuItems parse() {
		DanmakuItemList list = new DanmakuItemList();
		if (dataSource == null) {
			return list;
		}
		NodeList nodes = dataSource.getElementsByTagName("d");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			String[] values = element.getAttribute("p").split(",");
			if (values.length < 4) {
				continue;
			}
			try {
				DanmakuItem item = DanmakuFactory.createDanmaku(Integer.parseInt(values[1].trim()));
				item.time = (long) (Float.parseFloat(values[0].trim()) * 1000);
				item.textSize = Float.parseFloat(values[2].trim());
				item.textColor = (int) (Long.parseLong(values[3].trim()) | 0xFF000000L);
				item.text = element.getTextContent();
				list.items.add(item);
			} catch (NumberFormatException e) {
				// A comment whose numbers can't be read is left out.
			}
		}
		return list;
	}
}
