/*
 * Parses message XML into a DataList of MsgData using SAX callbacks. Text under TJ sets the list's
 * modShow, appShow and locationCode, and a Result element creates the list. Each Item inside it
 * gets a new MsgData, filled by InfoParser.fillMsgData at every end tag and appended when item
 * closes. ReadRecorder.filterNew takes such a list and keeps the unread entries.
 */
package com.jalvatia.v4.msg;

import com.jalvatia.v4.xml.DataList;
import com.jalvatia.v4.xml.InfoParser;
import com.jalvatia.v4.xml.XmlLoadTask;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MsgDataParser extends XmlLoadTask<String, DataList<MsgData>> {

	private MsgData currentItem;
	public MsgDataParser(String url) {
		super(url);
		this.url = url;
		// The list's dataList stays null until a Result element opens.
		this.result = new DataList<MsgData>();
	}

	private StringBuilder textBuffer;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (null != textBuffer) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Names compare case-insensitively, so Item and item are the same element here.
		String element = localName.length() > 0 ? localName : qName;

		if ("TJ".equalsIgnoreCase(currentTag)) {
			if ("modShow".equalsIgnoreCase(element)) {
				this.result.modShow = textBuffer.toString();
			} else if ("appShow".equalsIgnoreCase(element)) {
				this.result.appShow = textBuffer.toString();
			}else if ("locationCode".equalsIgnoreCase(element)) {
				this.result.locationCode = textBuffer.toString();
			}
		} else if ("Item".equalsIgnoreCase(currentTag)) {
			currentItem = InfoParser.fillMsgData(
					currentItem,
					element, textBuffer);
		}

		if ("item".equalsIgnoreCase(element)) {
			this.result.dataList.add(currentItem);
			// Back to Result so the next Item opens a new entry.
			currentTag = "Result";
		}
	}

	private String currentTag;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		textBuffer = new StringBuilder();
		String element = localName.length() > 0 ? localName : qName;
		if ("TJ".equalsIgnoreCase(element)) {
			currentTag = element;
		} else if ("Result".equalsIgnoreCase(element)) {
			currentTag = element;
			this.result.dataList = new ArrayList<MsgData>();
		} else if ("Result".equalsIgnoreCase(currentTag)
				&& "Item".equalsIgnoreCase(element)) {
			currentItem = new MsgData();
			currentTag = element;
		}
	}

}
