/*
 * Signs in with user name and password. getUrl encrypts the user name, password and device id into
 * the infovalue parameter, then appends the key index and the optional from and version values.
 * The XML reply is streamed through startElement, characters and endElement. At "root" a
 * LoginResult with a fresh AdDetail is created, and each closing tag copies its trimmed text into
 * the result or into the AdDetail field the class comment maps it to. Afterwards the buffer is
 * emptied. A non-numeric error code reads as -1, and a non-numeric level or score reads as 0.
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.stream.AdDetail;

import java.net.URLEncoder;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The passport's own sign-in with user name and password. The reply's profile lands in
 * adDetail the way LoginManager reads it: id user name, title province, subtitle city, appName
 * birthday, source phone, extraInfo e-mail, landingUrl nickname, packageName gender, desc
 * avatar, startTime level, endTime score, banner the VIP state (see PassportClient.parseUserInfo),
 * category its end date, duration the error code.
 */
public class LoginRequest extends AbstractXmlTask<LoginParams, LoginResult> {
	private StringBuilder buffer = new StringBuilder();

	public LoginRequest(LoginParams params) {
		super(params);
		url = "https://api.passport.example/v3/login/login.do?";
	}

	@Override
	public String getUrl() {
		try {
			// Each value is URL-encoded before the join, so an "&" inside a password becomes %26
			// and stays distinct from the separators.
			String data = String.format("%s&%s&%s",
					URLEncoder.encode(params.username, "UTF-8"),
					URLEncoder.encode(params.password, "UTF-8"),
					URLEncoder.encode(params.deviceId, "UTF-8"));
			// The key index runs from 1 to 10. It is passed to encrypt and also sent as "index",
			// two digits wide, so 3 becomes "03" and 10 stays "10".
			int index = new Random().nextInt(10) + 1;
			url += "infovalue=" + URLEncoder.encode(TripleDesCrypto.encrypt(data, index), "UTF-8");
			url += "&index=" + (index < 10 ? ("0" + index) : index) + "&format=xml";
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

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			// Trimming is needed because the buffer also holds the whitespace that came before
			// this element's text.
			String text = buffer.toString().trim();
			AdDetail user = result.adDetail;
			if ("errorCode".equals(localName)) {
				result.resultCode = text;
				result.errorCode = text;
				try {
					// errorCode is stored in three places. The AdDetail copy is numeric, and text
					// that is not an integer, such as "" or "abc", becomes -1.
					user.duration = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					user.duration = -1;
				}
			} else if ("message".equals(localName)) {
				result.message = text;
			} else if ("token".equals(localName)) {
				result.token = text;
			} else if ("username".equals(localName)) {
				user.id = text;
				result.userName = text;
			} else if ("province".equals(localName)) {
				user.title = text;
			} else if ("city".equals(localName)) {
				user.subtitle = text;
			} else if ("birthday".equals(localName)) {
				user.appName = text;
			} else if ("phoneNum".equals(localName)) {
				user.source = text;
			} else if ("mail".equals(localName)) {
				user.extraInfo = text;
			} else if ("nickname".equals(localName)) {
				user.landingUrl = text;
			} else if ("gender".equals(localName)) {
				user.packageName = text;
			} else if ("facePic".equals(localName)) {
				user.desc = text;
			} else if ("level".equals(localName)) {
				user.startTime = parseLong(text);
			} else if ("score".equals(localName)) {
				user.endTime = parseLong(text);
			} else if ("vip".equals(localName)) {
				user.banner = text;
			} else if ("validDate".equals(localName)) {
				user.category = text;
			} else if ("isMailBound".equals(localName)) {
				result.vipFlag = text;
			} else if ("isPhoneBound".equals(localName)) {
				result.phoneFlag = text;
			}
		}
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			result = new LoginResult();
			result.resultCode = null;
			result.adDetail = new AdDetail();
			// Gender starts as "0", so a reply without a gender tag leaves "0" rather than null.
			result.adDetail.packageName = "0";
		}
	}

	/**
	 * Level and score go through this method, so an empty or non-numeric value reads as 0 instead
	 * of stopping the parse.
	 */
	private static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
