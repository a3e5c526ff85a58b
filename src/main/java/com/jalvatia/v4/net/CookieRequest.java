/*
 * Builds the cookie query URL from the user's name and token, then fills a CookieResponse from the
 * XML reply as the SAX parser streams through it. startElement creates the result at "root", and
 * characters collects text into the shared buffer. endElement copies the trimmed text into the
 * field named by the closing tag. Tags that close before "root" opens, or that have other names,
 * are ignored.
 */
package com.jalvatia.v4.net;

import com.zalnera.android.data.handler.AbstractXmlTask;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Asks the passport for the web cookie values of the signed-in user.
 */
public class CookieRequest extends AbstractXmlTask<RequestParams, CookieResponse> {
	private StringBuilder buffer = new StringBuilder();

	public CookieRequest(RequestParams params) {
		super(params);
		url = "https://api.passport.example/v3/query/cookie.do?";
	}

	@Override
	public String getUrl() {
		try {
			// The user name and token are URL-encoded, but platform and app version are inserted
			// as they are.
			url += String.format("username=%s&token=%s&format=xml&from=%s&version=%s",
					URLEncoder.encode(params.username, "UTF-8"), URLEncoder.encode(params.token, "UTF-8"), params.platform,
					params.appVersion);
		} catch (Exception e) {
		}
		return super.getUrl();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			// Trimming is needed because the buffer also holds the whitespace between the previous
			// closing tag and this element's text.
			String text = buffer.toString().trim();
			if ("errorCode".equals(localName)) {
				result.errorCode = text;
			} else if ("message".equals(localName)) {
				result.message = text;
			} else if ("PPKey".equals(localName)) {
				result.ppKey = text;
			} else if ("PPName".equals(localName)) {
				result.ppName = text;
			} else if ("UDI".equals(localName)) {
				result.udi = text;
			} else if ("ppToken".equals(localName)) {
				result.ppToken = text;
			} else if ("BlogBind".equals(localName)) {
				result.blogBind = text;
			}
		}
		// The buffer is cleared after every closing tag, matched or not, so each value holds only
		// the text read since the previous tag closed.
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			result = new CookieResponse();
		}
	}
}
