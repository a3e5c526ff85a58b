package com.jalvatia.v4.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class LoginState {
	Oauth2AccessToken token;
	WeiboUser user;
	String expiryText;
}
