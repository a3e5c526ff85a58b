/*
 * A SAX handler that builds the result list. startDocument creates it; startElement opens a new
 * item at <item> and a fresh text buffer at every element; characters gathers text into that
 * buffer; endElement either adds the finished item or stores the trimmed text in the item field
 * named by the tag.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ContentItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A list of short items (notes, messages) at the given address: each <item> holds its id, type,
 * text and content.
 */
public class ItemListHandler extends AbstractXmlTask<Void, ArrayList<ContentItem>> {

	private ContentItem currentItem;

	private StringBuilder textBuffer;

	public ItemListHandler(String url, Void params) {
		super(params);
		this.url = url;
	}

	@Override
	public void startDocument() throws SAXException {
		result = new ArrayList<ContentItem>();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		// Uses the local name when the parser gives one, else the qualified name.
		String tag = localName.length() > 0 ? localName : name;
		if ("item".equals(tag)) {
			currentItem = new ContentItem();
		}
		// A fresh buffer per element means only the text of the innermost open element is kept.
		textBuffer = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (textBuffer != null) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if ("item".equals(tag)) {
			if (currentItem != null) {
				result.add(currentItem);
			}
			// Clearing it makes id, type, text or content outside any item be ignored.
			currentItem = null;
		} else if (currentItem != null && textBuffer != null) {
			String value = textBuffer.toString().trim();
			if ("id".equals(tag)) {
				// NumberUtil turns the trimmed text into the number; "42" sets id to 42.
				currentItem.id = NumberUtil.parseLong(value);
			} else if ("type".equals(tag)) {
				currentItem.type = NumberUtil.parseInt(value);
			} else if ("text".equals(tag)) {
				currentItem.text = value;
			} else if ("content".equals(tag)) {
				currentItem.content = value;
			}
		}
		// Dropping the buffer means text after a child's end tag and before the next start tag is
		// not collected.
		textBuffer = null;
	}
}
