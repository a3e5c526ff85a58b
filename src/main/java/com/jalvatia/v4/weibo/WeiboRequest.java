/*
 * Base for Weibo API calls: keeps the token string and adds it as access_token to each request
 * before handing it to AsyncWeiboRunner.
 */
package com.jalvatia.v4.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

public abstract class WeiboRequest {

	private String accessToken;
	private Oauth2AccessToken token;

	public WeiboRequest(Oauth2AccessToken token) {
		this.token = token;
		if (this.token != null) {
			accessToken = token.getToken();
		}
	}

	/**
	 * 基础请求API，附带access_token
	 */
	protected void request(String url, WeiboParameters params,
			String httpMethod, RequestListener listener) {
		// With a null token, accessToken stays null and is still added; the caller's params object
		// is changed in place.
		params.add("access_token", accessToken);
		AsyncWeiboRunner.request(url, params, httpMethod, listener);
	}
}
