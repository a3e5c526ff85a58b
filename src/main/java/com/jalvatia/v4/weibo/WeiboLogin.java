/*
 * Starts Weibo SSO authorization from an Activity and holds the state its callbacks share. That
 * state is the LoginState filled by WeiboAuthCallback and UserInfoCallback, and the progress
 * dialog that the passport step shows and closes. Call login first, because onActivityResult
 * forwards results only once a handler exists.
 */
package com.jalvatia.v4.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 微博授权登录
 */
public class WeiboLogin {

	private static final String SINA_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String SINA_CALLBACK_URL = "https://api.weibo.com/oauth2/default.html";

	private Weibo weibo;
	ProgressDialog progressDialog;
	private Activity activity;
	private SsoHandler ssoHandler;
	LoginState loginState;
	/**
	 * 在Activity的onActivityResult中调用，把SSO授权结果交给新浪微博处理。
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before login runs, ssoHandler is null and results are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public WeiboLogin(Activity activity) {
		this.activity = activity;
		loginState = new LoginState();
		weibo = Weibo.getInstance(SINA_KEY, SINA_CALLBACK_URL);
	}

	public void login(final LoginCallback callback) {
		ssoHandler = new SsoHandler(activity, weibo);
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		// Cookies are cleared after sync starts, so authorization begins with no stored WebView
		// cookies.
		removeCookie();
		ssoHandler.authorize(new WeiboAuthCallback(this, activity, callback));
	}

	private void removeCookie() {
		CookieManager.getInstance().removeAllCookie();
	}

}
