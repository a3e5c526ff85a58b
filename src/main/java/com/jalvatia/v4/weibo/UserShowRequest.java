/*
 * Fetches one Weibo user's profile by numeric uid through the user-show API, using the stored
 * access token.
 */
package com.jalvatia.v4.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.RequestListener;

public class UserShowRequest extends WeiboRequest {
	
	public UserShowRequest(Oauth2AccessToken token) {
		super(token);
	}

	/**
	 * 请求用户信息
	 * @param uid 用户UID
	 * @param listener
	 */
	public void requestUser(long uid, RequestListener listener) {
		// uid 0 is sent as is when the caller could not parse one.
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		request("https://api.weibo.com/2/users/show.json", params, "GET", listener);
	}
	
}
