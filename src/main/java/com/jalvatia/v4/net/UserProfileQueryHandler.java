/*
 * Queries the signed-in user's profile. getUrl appends the encoded user name and token plus the
 * optional from and version values, and request runs the task. The XML reply is streamed through
 * startElement, characters and endElement. "root" creates a UserProfileResult; errorCode and
 * message go on the result itself, and the other known tags fill its nested Profile. A non-numeric
 * level or score reads as 0, and an empty gender reads as "0".
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the signed-in user's profile from the passport (nickname, gender, place, birthday,
 * avatar, level, score).
 */
public class UserProfileQueryHandler extends AbstractXmlTask<RequestParams, UserProfileResult> {
	private StringBuilder buffer = new StringBuilder();

	public UserProfileQueryHandler(RequestParams params) {
		super(params);
		url = "https://api.passport.example/v3/query/userprofile.do?";
	}

	@Override
	public String getUrl() {
		try {
			url += String.format("username=%s&token=%s&format=xml",
					URLEncoder.encode(params.username, "UTF-8"), URLEncoder.encode(params.token, "UTF-8"));
		} catch (Exception e) {
		}
		// The from and version values are skipped when empty, so no bare "&from=" is sent. Unlike
		// the user name and token, they are not URL-encoded.
		if (!TextUtils.isEmpty(params.platform)) {
			url += ("&from=" + params.platform);
		}
		if (!TextUtils.isEmpty(params.appVersion)) {
			url += ("&version=" + params.appVersion);
		}
		return super.getUrl();
	}

	/**
	 * Runs the task through execute and passes its exceptions on to the caller.
	 */
	public UserProfileResult request() throws Exception {
		return execute();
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
			String text = buffer.toString().trim();
			UserProfileResult.Profile profile = result.profile;
			if ("errorCode".equals(localName)) {
				result.errorCode = text;
			} else if ("message".equals(localName)) {
				result.message = text;
			} else if ("nickname".equals(localName)) {
				profile.nickName = text;
			} else if ("gender".equals(localName)) {
				// An empty gender becomes "0", the same value as Profile's default, so this tag
				// never yields an empty string.
				profile.gender = TextUtils.isEmpty(text) ? "0" : text;
			} else if ("province".equals(localName)) {
				profile.province = text;
			} else if ("city".equals(localName)) {
				profile.city = text;
			} else if ("birthday".equals(localName)) {
				profile.birthday = text;
			} else if ("facePic".equals(localName)) {
				profile.avatarUrl = text;
			} else if ("thirdBindName".equals(localName)) {
				profile.thirdBindName = text;
			} else if ("level".equals(localName)) {
				profile.level = parseInt(text);
			} else if ("score".equals(localName)) {
				profile.score = parseInt(text);
			}
		}
		// The buffer is cleared after every closing tag, so each element gets only the text read
		// since the previous tag closed.
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			result = new UserProfileResult();
		}
	}

	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
