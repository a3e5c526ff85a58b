package com.jalvatia.v4.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class LoginState {
	Oauth2AccessToken token;
	/** The weibo user the token belongs to. */
	String uid;
	WeiboUser user;
	String expiryText;
}
