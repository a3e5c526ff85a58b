/*
 * Parses a game-detail XML response into one GameData with SAX callbacks. currentTag tracks the
 * section: text under TJ gives locationCode, text under Result goes field by field through
 * InfoParser.fillGameData, and items inside apk_screen become screenshot entries.
 */
package com.jalvatia.v4.game;

import com.jalvatia.v4.xml.InfoParser;
import com.jalvatia.v4.xml.XmlLoadTask;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GameDataParser extends XmlLoadTask<String, GameData> {
	private StringBuilder textBuffer;

	public GameDataParser(String url) {
		super(url);
		this.result = new GameData();
		this.url = url;
	}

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
			if ("locationCode".equalsIgnoreCase(element)) {
				this.result.locationCode = textBuffer.toString();
			}
		} else if ("Result".equalsIgnoreCase(currentTag)) {
			result = InfoParser.fillGameData(result,
					element, textBuffer);

		}
		// Items inside apk_screen are caught here because the state is then apk_screen, not
		// Result, so they never reach fillGameData.
		if ("apk_screen".equalsIgnoreCase(currentTag)
				&& "item".equalsIgnoreCase(element)) {
			this.result.apkScreen.add(textBuffer.toString());
		}

		// Closing apk_screen returns the state to Result so the remaining fields are filled again.
		if ("apk_screen".equalsIgnoreCase(element)) {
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
		} else if ("apk_screen".equalsIgnoreCase(element)) {
			currentTag = element;
			this.result.apkScreen = new ArrayList<String>();
		} else if ("Result".equalsIgnoreCase(element)) {
			currentTag = element;
			// A fresh GameData replaces any earlier one at each Result start, keeping only the
			// locationCode a preceding TJ block may have set.
			String locationCode = this.result.locationCode;
			this.result = new GameData();
			this.result.locationCode = locationCode;
		}
	}
}
