/*
 * Builds the passport request that binds an e-mail address. getUrl appends the encoded username
 * and token, the infoValue of the new address, code and current address, and the platform and
 * version. If building the query throws, url keeps its earlier value.
 */
package com.jalvatia.v4.account;

import com.jalvatia.v4.net.PassportResultHandler;

import java.net.URLEncoder;

/**
 * Sends an e-mail binding to the passport.
 */
public class BoundMailSender extends PassportResultHandler<BoundMailRequest> {

	public BoundMailSender(BoundMailRequest request) {
		super(request);
		url = "https://api.passport.example/v3/update/email_bound.do?";
	}

	@Override
	public String getUrl() {
		try {
			url += "username=" + URLEncoder.encode(params.username, "UTF-8") + "&token=" + URLEncoder.encode(params.token, "UTF-8")
					+ "&" + infoValue(params.email, params.code, params.currentEmail)
					+ "&format=xml&from=" + params.platform + "&version=" + params.appVersion;
		} catch (Exception e) {
		}
		return super.getUrl();
	}
}
