/*
 * Registers a mobile user. getUrl packs the registration fields, encrypts them with a random
 * index, and appends them and the client info to a fixed endpoint. execute() from AbstractXmlTask,
 * wrapped by register(), fetches the XML reply and drives the SAX callbacks, which fill a
 * RegisterResult. Text gathers in buffer and is assigned to a field at each element end.
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.TripleDesCrypto;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 手机用户注册
 */
public class RegisterHandler extends
		AbstractXmlTask<RegisterParams, RegisterResult> {

	/**
	 * Shared by characters and endElement and cleared at every end tag.
	 */
	StringBuilder buffer = new StringBuilder();

	public RegisterHandler(RegisterParams params) {
		super(params);
		url = "https://api.passport.example/v3/register/thirdparty_simple.do?";
	}

	@Override
	public String getUrl() {
		try {
			// Five URL-encoded values are joined with & in a fixed order: username, password,
			// mobile, device id, device info. A null in any of them throws, the catch swallows it,
			// and the URL is left as the bare endpoint.
			String data = String.format("%s&%s&%s&%s&%s",
					URLEncoder.encode(params.username, "UTF-8"),
					URLEncoder.encode(params.password, "UTF-8"),
					URLEncoder.encode(params.mobile, "UTF-8"),
					URLEncoder.encode(params.deviceId, "UTF-8"),
					URLEncoder.encode(params.deviceInfo, "UTF-8"));

			// index runs from 1 to 10; it is passed to the encryption and sent padded to two
			// digits, e.g. 3 gives 03 and 10 stays 10.
			int index = new Random().nextInt(10) + 1;

			String info_value = TripleDesCrypto.encrypt(data, index);
			// The ciphertext is URL-encoded before it is added to the query.
			url += "infovalue=" + URLEncoder.encode(info_value, "UTF-8");
			url += "&index="
					+ (index < 10 ? ("0" + index) : index);

			// apptype, from and version are appended unencoded, each only when non-empty.
			if (!TextUtils.isEmpty(params.appType)) {
				url += ("&apptype=" + params.appType);
			}

			if (!TextUtils.isEmpty(params.platform)) {
				url += ("&from=" + params.platform);
			}

			if (!TextUtils.isEmpty(params.appVersion)) {
				url += ("&version=" + params.appVersion);
			}

		} catch (Exception e) {
		}

		return super.getUrl();
	}

	public RegisterResult register() throws Exception {
		return execute();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("errorCode".equals(localName)) {
			result.errorCode = buffer.toString().trim();
		} else if ("message".equals(localName)) {
			// message is URL-decoded; a decoding failure sets it to null rather than keeping the
			// raw text.
			try {
				result.message = URLDecoder.decode(buffer.toString().trim(),
						"UTF-8");
			} catch (Exception e) {
				result.message = null;
			}
		} else if ("username".equals(localName)) {
			result.userName = buffer.toString().trim();
		} else if ("token".equals(localName)) {
			result.token = buffer.toString().trim();
		} else if ("userid".equals(localName)) {
			result.userId = buffer.toString().trim();
		} else if ("thirdPartyToken".equals(localName)) {
			result.thirdPartyToken = buffer.toString().trim();
		}
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Unlike the root check in the other handlers, the result is created on the first start
		// tag of any name. Every endElement call therefore has a result to write into.
		if (result == null) {
			result = new RegisterResult();
		}
	}

}
