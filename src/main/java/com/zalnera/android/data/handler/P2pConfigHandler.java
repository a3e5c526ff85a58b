/*
 * A SAX handler that reads one platform's play settings into a PlayInfo. The URL is the config
 * address with the platform appended; startDocument creates the result, each element start opens a
 * fresh buffer, and each end tag stores the trimmed text when the tag is one of the four known
 * names.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.jalvatia.v4.stream.PlayInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The play settings of one platform (android_phone, android_pad, android_tv): whether P2P is on
 * and its level, the play mode and software decoding, each an element of the reply.
 */
public class P2pConfigHandler extends AbstractXmlTask<Void, PlayInfo> {

	static final String CONFIG_URL = "http://android.config.example/p2p_config?platform=";

	private StringBuilder textBuffer;

	public P2pConfigHandler(Void params, Context context, String platform) {
		super(params);
		// A null platform is appended as the text "null".
		this.url = CONFIG_URL + platform;
	}

	@Override
	public void startDocument() throws SAXException {
		result = new PlayInfo();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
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
		// A null buffer, as when an end tag closes an element that held a nested one, gives an
		// empty string, so a known field is set to "" rather than left null.
		String value = textBuffer == null ? "" : textBuffer.toString().trim();
		if ("p2p_enabled".equals(tag)) {
			result.p2pEnabled = value;
		} else if ("p2p_level".equals(tag)) {
			result.p2pLevel = value;
		} else if ("play_mode".equals(tag)) {
			result.playMode = value;
		} else if ("software_decode".equals(tag)) {
			result.softwareDecode = value;
		}
		// Clearing the buffer keeps an outer element's end tag from reusing text of an inner one.
		textBuffer = null;
	}
}
