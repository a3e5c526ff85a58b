package com.jalvatia.v4.net;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.TripleDesCrypto;

import java.net.URLEncoder;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A passport call whose XML reply is only errorCode and message. Subclasses give the URL; the
 * values the passport wants hidden go through infoValue (3DES with a random key index).
 */
public abstract class PassportResultHandler<P> extends AbstractXmlTask<P, BaseResult> {
	private final StringBuilder buffer = new StringBuilder();

	protected PassportResultHandler(P params) {
		super(params);
	}

	/**
	 * "infovalue=...&index=NN" for the values joined with "&", each URL-encoded first.
	 */
	protected static String infoValue(String... values) throws Exception {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				data.append('&');
			}
			data.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
		}
		int index = new Random().nextInt(10) + 1;
		return "infovalue=" + URLEncoder.encode(TripleDesCrypto.encrypt(data.toString(), index), "UTF-8")
				+ "&index=" + (index < 10 ? "0" + index : "" + index);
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
			if ("errorCode".equals(localName)) {
				result.errorCode = buffer.toString().trim();
			} else if ("message".equals(localName)) {
				result.message = buffer.toString().trim();
			}
		}
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (result == null) {
			result = new BaseResult();
		}
	}
}
