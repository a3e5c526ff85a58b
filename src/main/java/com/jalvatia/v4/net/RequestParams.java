package com.jalvatia.v4.net;

import android.content.Context;
import android.os.Build;

/**
 * Fields that the passport, user-growth and social requests send with every call: the user
 * (username, token) and the client (from, version, apptype, device). Subclasses add their own.
 */
public class RequestParams {

	public String username;

	public String token;

	/** Sent as "from". */
	public String platform = "aph";

	/** Sent as "version". */
	public String appVersion;

	public String appType = "";

	public String deviceId = "";

	public String deviceInfo;

	public RequestParams(Context context) {
		appVersion = com.jalvatia.v4.request.RequestParams.getVersionName(context);
		deviceInfo = Build.MODEL == null ? "" : Build.MODEL;
	}
}
