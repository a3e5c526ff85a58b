/*
 * Parses a game-list XML response into a DataList of GameData through SAX callbacks. A Result
 * element creates the list, each Item inside it gets a new GameData filled tag by tag by
 * InfoParser.fillGameData, and the closing item appends it. TJ text supplies modShow and appShow
 * but, unlike the gallery and message parsers, not locationCode.
 */
package com.jalvatia.v4.game;

import com.jalvatia.v4.xml.DataList;
import com.jalvatia.v4.xml.InfoParser;
import com.jalvatia.v4.xml.XmlLoadTask;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GameListParser extends XmlLoadTask<String, DataList<GameData>> {
	private GameData currentItem;

	public GameListParser(String url) {
		super(url);
		this.result = new DataList<GameData>();
		this.url = url;
	}

	/**
	 * Recreated by every startElement, so at an end tag it holds only text since the latest
	 * opening tag; it is null before the first element, which characters guards against.
	 */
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
		String element = localName.length() > 0 ? localName : qName;

		if ("TJ".equalsIgnoreCase(currentTag)) {
			if ("modShow".equalsIgnoreCase(element)) {
				this.result.modShow = textBuffer.toString();
			} else if ("appShow".equalsIgnoreCase(element)) {
				this.result.appShow = textBuffer.toString();
			}
		} else if ("Item".equalsIgnoreCase(currentTag)) {
			currentItem = InfoParser.fillGameData(
					currentItem,
					element, textBuffer);
		}

		if ("item".equalsIgnoreCase(element)) {
			this.result.dataList.add(currentItem);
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
			this.result.dataList = new ArrayList<GameData>();
		} else if ("Result".equalsIgnoreCase(currentTag)
				&& "Item".equalsIgnoreCase(element)) {
			currentItem = new GameData();
			currentTag = element;
		}
	}

}
