/*
 * Fetches a user's account details as XML and parses them with SAX callbacks into a UserDetail.
 * request() runs execute() from AbstractXmlTask, which uses getUrl() for the query and feeds the
 * reply to startElement, characters and endElement. startElement creates the result when root
 * opens. characters gathers text into a shared buffer. endElement copies the trimmed text of each
 * listed element into a field of the result and then empties the buffer.
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取用户详细信息
 */
public class AccountInfoHandler extends AbstractXmlTask<RequestParams, UserDetail> {
	/**
	 * Text can arrive in several chunks per element, so it is only read and cleared at an end tag.
	 */
	private StringBuilder buffer = new StringBuilder();

	public AccountInfoHandler(RequestParams params) {
		super(params);
		url = "https://api.passport.example/v3/query/accountinfo.do?";
	}

	@Override
	public String getUrl() {
		// username and token are URL-encoded as UTF-8. Any exception, including a null value
		// rejected by URLEncoder, is swallowed; the credential part is then left off while from
		// and version are still added.
		try {
			String data = String.format(
					"username=%s&token=%s&format=xml",
					URLEncoder.encode(params.username, "UTF-8"),
					URLEncoder.encode(params.token, "UTF-8"));
			url += data;
		} catch (Exception e) {
		}
		// platform and appVersion are appended unencoded, each only when non-empty, e.g.
		// ...&format=xml&from=P&version=V.
		if (!TextUtils.isEmpty(params.platform)) {
			url += ("&from=" + params.platform);
		}

		if (!TextUtils.isEmpty(params.appVersion)) {
			url += ("&version=" + params.appVersion);
		}

		return super.getUrl();
	}

	public UserDetail request() throws Exception {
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
		// End tags seen before root has opened are skipped, since no result exists yet.
		if (result != null) {
			if ("securityLevel".equals(localName)) {
				result.mobile = buffer.toString().trim();
			} else if ("passwordStrength".equals(localName)) {
				result.loginName = buffer.toString().trim();
			} else if ("lastlogin".equals(localName)) {
				result.passport = buffer.toString().trim();
			} else if ("isPhoneBound".equals(localName)) {
				result.avatar = buffer.toString().trim();
			} else if ("phoneNum".equals(localName)) {
				result.nickname = buffer.toString().trim();
			} else if ("isMailBound".equals(localName)) {
				result.province = buffer.toString().trim();
			} else if ("mail".equals(localName)) {
				result.birthday = buffer.toString().trim();
			} else if ("isIdCardBound".equals(localName)) {
				result.signature = buffer.toString().trim();
			} else if ("idCard".equals(localName)) {
				result.token = buffer.toString().trim();
			} else if ("message".equals(localName)) {
				result.message = buffer.toString().trim();
			} else if ("errorCode".equals(localName)) {
				result.errorCode = buffer.toString().trim();
			}
		}
		// Cleared after every end tag, whether the element is listed or not, so each value holds
		// only the text since the previous end tag; trim() drops the surrounding whitespace.
		buffer.setLength(0);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// A new UserDetail replaces the result each time a root element opens.
		if ("root".equals(localName)) {
			result = new UserDetail();
		}
	}

}
