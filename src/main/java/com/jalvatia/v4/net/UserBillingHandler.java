/*
 * Fetches a user's billing, grade and points data as XML and parses it into a UserInfoResult.
 * getUrl adds a query to the fixed endpoint that authenticates either with the stored token or,
 * when there is none, with an encrypted user name and a random index. The SAX callbacks gather
 * text, create the result at root, and copy grade, credit and point values into it at each
 * matching end tag.
 */
package com.jalvatia.v4.net;

import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.TripleDesCrypto;

import java.net.URLEncoder;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取用户积分
 */
public class UserBillingHandler extends AbstractXmlTask<RequestParams, UserInfoResult> {

	private StringBuilder buffer = new StringBuilder();

	public UserBillingHandler(RequestParams params) {
		super(params);
		url = "https://api.usergrowth.example/getUserBilling";
	}

	@Override
	public String getUrl() {
		StringBuilder query = new StringBuilder("");
		// username is URL-encoded, but platform and appVersion are inserted as they are. An
		// exception is printed, and whatever query was built so far is still appended, which is
		// empty if the format call itself failed.
		try {
			query = new StringBuilder(String.format(
					"?username=%s&from=%s&version=%s&format=%s",
					URLEncoder.encode(params.username, "UTF-8"), params.platform,
					params.appVersion, "xml"));
			// With a null or empty token, the URL-encoded user name is encrypted with an index
			// from 1 to 10, and infoValue and the index padded to two digits (7 gives 07) are
			// sent. Otherwise the token is sent directly.
			if (TextUtils.isEmpty(params.token)) {
				String data = String.format("%s",
						URLEncoder.encode(params.username, "UTF-8"));

				int mCurIndex = new Random().nextInt(10) + 1;
				String info_value = TripleDesCrypto.encrypt(data, mCurIndex);

				query.append("&infoValue=" + URLEncoder.encode(info_value, "UTF-8"))
                        .append("&index=" + (mCurIndex < 10 ? ("0" + mCurIndex) : mCurIndex));
				query.append("9999");
			} else {
				query.append("&token=" + URLEncoder.encode(params.token, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		// String fields keep the trimmed text; the two point totals are converted with
		// NumberUtil.parseNumber.
		if ("errorCode".equals(localName)) {
			result.errorCode = buffer.toString().trim();
		} else if ("message".equals(localName)) {
			result.message = buffer.toString().trim();
		} else if ("gradeBegin".equals(localName)) {
			result.gradeBegin = buffer.toString().trim();
		} else if ("gradeEnd".equals(localName)) {
			result.gradeEnd = buffer.toString().trim();
		} else if ("userCredit".equals(localName)) {
			result.credit = buffer.toString().trim();
		} else if ("gradeMedal".equals(localName)) {
			result.gradeMedal = buffer.toString().trim();
		} else if ("userGrade".equals(localName)) {
			result.grade = buffer.toString().trim();
		} else if ("todayObtainCredit".equals(localName)) {
			result.todayObtainCredit = buffer.toString().trim();
		} else if("userTotalPoint".equals(localName)){
			
			result.totalPoints = NumberUtil.parseNumber(buffer.toString().trim());
		}else if("userAvailablePoint".equals(localName)){
			
			result.availablePoints = NumberUtil.parseNumber(buffer.toString().trim());
		}
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// endElement writes into result without a null check, so it relies on root having opened
		// first.
		if ("root".equals(localName)) {
			result = new UserInfoResult();
		}
	}

}
