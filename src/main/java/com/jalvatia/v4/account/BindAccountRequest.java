/*
 * Builds the passport request that binds a phone number. getUrl appends the encoded username and
 * token, the infoValue of number, code and name, and the platform and version. If building the
 * query throws, url keeps its earlier value and is still returned.
 */
package com.jalvatia.v4.account;

import com.jalvatia.v4.net.PassportResultHandler;

import java.net.URLEncoder;

/**
 * Sends a phone binding to the passport.
 */
public class BindAccountRequest extends PassportResultHandler<BindAccountParams> {

	public BindAccountRequest(BindAccountParams params) {
		super(params);
		url = "https://api.passport.example/v3/update/phone_bound.do?";
	}

	@Override
	public String getUrl() {
		try {
			url += "username=" + URLEncoder.encode(params.username, "UTF-8") + "&token=" + URLEncoder.encode(params.token, "UTF-8")
					+ "&" + infoValue(params.phone, params.code, params.name)
					+ "&format=xml&from=" + params.platform + "&version=" + params.appVersion;
		} catch (Exception e) {
		}
		return super.getUrl();
	}
}
