// Stand-in for the Sina Weibo SDK's status API (com.weibo.sdk.android.api.StatusesAPI): posts a
// status with a picture through AsyncWeiboRunner.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;

public class StatusesAPI {

	private static final String UPLOAD_URL = "https://api.weibo.com/2/statuses/upload.json";

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void upload(String content, String picPath, String lat, String lon, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("access_token", token.getToken());
		params.add("status", content);
		if (lat != null && lat.length() > 0) {
			params.add("lat", lat);
		}
		if (lon != null && lon.length() > 0) {
			params.add("long", lon);
		}
		AsyncWeiboRunner.requestWithFile(UPLOAD_URL, params, "POST", "pic", new File(picPath), listener);
	}
}
