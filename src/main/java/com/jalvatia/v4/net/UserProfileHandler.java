/*
 * Updates one user-profile attribute. getUrl builds the query from UserProfileParams, execute()
 * from AbstractXmlTask sends it, and the SAX callbacks copy errorCode and message into a
 * BaseResult created when root opens.
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 更新用户信息
 */
public class UserProfileHandler extends
		AbstractXmlTask<UserProfileParams, BaseResult> {

	/**
	 * Filled by characters and emptied at every end tag.
	 */
	private StringBuffer buffer = new StringBuffer();

	public UserProfileHandler(UserProfileParams params) {
		super(params);
		url = "https://api.passport.example/v3/update/userprofile.do";
	}

	@Override
	public String getUrl() {
		// platform, appVersion, gender and birthday are inserted unencoded. An encoding exception
		// is swallowed, and the query is appended as far as it was built.
		StringBuilder query = new StringBuilder("");
		try {
			query = new StringBuilder(String.format(
					"?username=%s&token=%s&from=%s&version=%s",
					URLEncoder.encode(params.username, "UTF-8"),
					URLEncoder.encode(params.token, "UTF-8"), params.platform, params.appVersion));
			// Only the first non-empty choice in this order is sent: nickname, gender, province
			// with city, birthday. For example, an empty nickname, gender 1 and a set birthday
			// give only &gender=1. Province is sent only together with a non-empty city.
			if (!TextUtils.isEmpty(params.nickname)) {
				query.append("&nickname="
						+ URLEncoder.encode(params.nickname, "UTF-8"));
			} else if (!TextUtils.isEmpty(params.gender)) {
				query.append("&gender=" + params.gender);
			} else if (!TextUtils.isEmpty(params.province)
					&& !TextUtils.isEmpty(params.city)) {
				query.append("&province="
						+ URLEncoder.encode(params.province, "UTF-8")
						+ "&city="
						+ URLEncoder.encode(params.city, "UTF-8"));
			} else if (!TextUtils.isEmpty(params.birthday)) {
				query.append("&birthday=" + params.birthday);
			}
		} catch (UnsupportedEncodingException e) {
		}

		url += query.toString();
		return super.getUrl();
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
		// End tags seen before root opens are skipped, since result is still null then.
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
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			result = new BaseResult();
		}
	}

}
