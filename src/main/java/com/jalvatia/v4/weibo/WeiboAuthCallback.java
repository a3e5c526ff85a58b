/*
 * Handles the outcome of Weibo SSO authorization. On success it stores token, uid and expiry text
 * in WeiboLogin's LoginState. It then starts the user-info request, whose reply goes to
 * UserInfoCallback, and calls onAuthorized. Cancel and errors go to LoginCallback.onError, with
 * null passed for a cancel.
 */
package com.jalvatia.v4.weibo;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class WeiboAuthCallback implements WeiboAuthListener {

	private final LoginCallback callback;
	private Activity activity;
	final WeiboLogin owner;
	
	public WeiboAuthCallback(WeiboLogin owner,Activity activity,LoginCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onCancel() {
		notifyError(null);
	}

	@Override
	public void onComplete(Bundle bundle) {
		// A null bundle, or one carrying "code", leaves suc false, and then no callback method is
		// called at all.
		boolean suc = false;
		if (bundle != null) {
			suc = handleToken(bundle);
		}
		if (suc) {
			// saveExpiry and fetchUserInfo read the token that handleToken just stored, so they
			// must follow it.
			saveExpiry();
			fetchUserInfo(callback);
			callback.onAuthorized(bundle);
		}
	}

	@Override
	public void onError(WeiboDialogError ex) {
		notifyError(ex);
	}

	@Override
	public void onWeiboException(WeiboException ex) {
		notifyError(ex);
	}
	
	private void saveExpiry() {
		Oauth2AccessToken token = owner.loginState.token;
		if (token != null && token.isSessionValid()) {
			// The expiry time in milliseconds becomes text in the form yyyy/MM/dd HH:mm:ss;
			// nothing is written for a missing or invalid token.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
			String date = sdf.format(new Date(token.getExpiresTime()));
			owner.loginState.expiryText = date;
		}
	}

	private void fetchUserInfo(LoginCallback callback) {
		Oauth2AccessToken token = owner.loginState.token;
		if (token != null && token.isSessionValid()) {
			long uid = 0;
			try {
				// A null or non-numeric uid throws NumberFormatException and leaves uid at 0,
				// which is still requested.
				uid = Long.parseLong(owner.loginState.uid);
			} catch (NumberFormatException e) {
			}
			new UserShowRequest(token).requestUser(uid, new UserInfoCallback(this, activity, callback));
		}
	}

	/**
	 * 从授权结果中取出access token，返回的是code时不处理
	 */
	private boolean handleToken(Bundle values) {
		String error = values.getString("code");
		boolean suc = false;
		if (error != null) {
			suc = false;
		} else {
			String token = values.getString("access_token");
			String expires = values.getString("expires_in");
			owner.loginState.token = new Oauth2AccessToken(token, expires);
			owner.loginState.uid = values.getString("uid");
			suc = true;
		}

		return suc;
	}

	public void notifyError(Throwable ex) {
		if (callback != null) {
			callback.onError(ex);
		}
	}

}
