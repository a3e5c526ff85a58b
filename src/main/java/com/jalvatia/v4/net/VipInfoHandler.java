/*
 * Asks for a user's VIP state by user name and builds a VipInfoResult from the XML reply.
 * startElement creates the result at "root" and a new item at each "privilege". While an item is
 * open, endElement sends its tags to that item and adds the item to the list at its closing tag.
 * getResult returns null unless the reply's isValid was "1".
 */
package com.jalvatia.v4.net;

import com.zalnera.android.data.handler.AbstractXmlTask;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Asks the VIP service whether a user is VIP, until when, and which privileges it holds. The
 * reply is null when the user is no VIP.
 */
public class VipInfoHandler extends AbstractXmlTask<VipInfoRequest, VipInfoResult> {
	private StringBuilder buffer = new StringBuilder();
	private VipPrivilegeItem item;

	public VipInfoHandler(VipInfoRequest request) {
		super(request);
		url = "http://api.vip.example/vipinfo/query?";
	}

	@Override
	public String getUrl() {
		try {
			// A null user name is sent as an empty value rather than the text "null".
			url += "username=" + URLEncoder.encode(params.username == null ? "" : params.username, "UTF-8")
					+ "&format=xml";
		} catch (Exception e) {
		}
		return super.getUrl();
	}

	@Override
	public VipInfoResult getResult() {
		return result != null && result.isValid ? result : null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String text = buffer.toString().trim();
		// The buffer is emptied before the early return, so text read before "root" opens is
		// dropped as well.
		buffer.setLength(0);
		if (result == null) {
			return;
		}
		// The open-item check must come first because a privilege has its own isValid tag. Without
		// the check, the item's value would overwrite the account's isValid.
		if (item != null) {
			if ("privilegeType".equals(localName)) {
				item.privilegeType = text;
			} else if ("isValid".equals(localName)) {
				item.isValid = text;
			} else if ("privilege".equals(localName)) {
				result.privileges.add(item);
				item = null;
			}
		} else if ("errorCode".equals(localName)) {
			result.errorCode = text;
		} else if ("message".equals(localName)) {
			result.message = text;
		} else if ("isValid".equals(localName)) {
			result.isValid = "1".equals(text);
		} else if ("validDate".equals(localName)) {
			result.validDate = text;
		} else if ("isYearVip".equals(localName)) {
			result.isYearVip = text;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			result = new VipInfoResult();
		} else if ("privilege".equals(localName)) {
			item = new VipPrivilegeItem();
		}
	}
}
