// Stand-in for the Sina Weibo SDK's app registration (com.weibo.sdk.android.Weibo): keeps the app
// key and redirect URL that SsoHandler signs in with.
package com.weibo.sdk.android;

public class Weibo {

	public static String app_key = "";
	public static String redirecturl = "";

	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		app_key = appKey;
		redirecturl = redirectUrl;
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}
}
