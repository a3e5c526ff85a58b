/*
 * Builds an email registration request and reads its XML reply. getUrl URL-encodes the email and
 * code, joins them with '&', encrypts the pair through TripleDesCrypto with a random index, and
 * appends the ciphertext, the index, from and version to the base URL set in the constructor.
 * While the reply is parsed, characters gathers text, startElement creates the result, and
 * endElement copies errorCode and the URL-decoded message into it.
 */
package com.jalvatia.v4.net;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.TripleDesCrypto;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EmailRegisterHandler extends AbstractXmlTask<RegisterParams, BaseResult>{
	/**
	 * Holds the text seen since the last end tag; endElement trims it and clears it after every
	 * element, so each value starts fresh.
	 */
	StringBuilder textBuffer = new StringBuilder();
	
	public EmailRegisterHandler(RegisterParams params) {
		super(params);		
		url = "https://api.passport.pptv.com/v3/register/nonveri_email_simple.do?";
		timeoutSeconds = 30000;
	}
	
	@Override
	public String getUrl() {
		try {
			// infovalue=xxxxxxx&index=xx&from=xxx&version=xxxx
			String src = String.format("%s&%s", 
					URLEncoder.encode(params.email, "UTF-8"), 
					URLEncoder.encode(params.code, "UTF-8"));
			// index lies in 1..10 and is sent as two digits, so 3 becomes "03" and 10 stays "10".
			int index = new Random().nextInt(10) + 1;
			String encryptedStr = TripleDesCrypto.encrypt(src, index);
			url = url + "infovalue=" + URLEncoder.encode(encryptedStr, "UTF-8");
			url = url + "&index=" + (index < 10 ? ("0" + index) : index);
			// from and version are appended unconditionally, unlike the phone handler, which skips
			// empty ones.
			url = url + "&from=" + params.from + "&version=" + params.appVersion;
		} catch (Exception e) {
		}
		return super.getUrl();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("errorCode".equals(localName)) {
			result.errorCode = textBuffer.toString().trim();
		} else if ("message".equals(localName)) {
			try {
				result.message = URLDecoder.decode(textBuffer.toString().trim(), "UTF-8");
			} catch (Exception e) {
				result.message = null;
			}
		}
		textBuffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// SAX reports a start tag before any end tag, so result exists before endElement writes
		// into it.
		if (result == null){
			result = new BaseResult();
		}
	}
}
