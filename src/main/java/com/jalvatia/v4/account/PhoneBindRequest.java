package com.jalvatia.v4.account;

import java.net.URLEncoder;

import com.jalvatia.v4.net.PassportResultHandler;

/**
 * Asks the passport to check a phone number and send it an SMS check code.
 */
public class PhoneBindRequest extends PassportResultHandler<PhoneCodeParams> {

	public PhoneBindRequest(PhoneCodeParams params) {
		super(params);
		url = "https://api.passport.example/v3/phonecode/send.do?";
	}

	@Override
	public String getUrl() {
		try {
			url += "phoneNum=" + URLEncoder.encode(params.phone, "UTF-8") + "&type=" + params.action + "&" + infoValue(params.phone)
					+ "&format=xml&from=" + params.platform + "&version=" + params.appVersion;
		} catch (Exception e) {
		}
		return super.getUrl();
	}
}
