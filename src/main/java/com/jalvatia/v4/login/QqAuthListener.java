/*
 * Handles the QQ SDK's sign-in result. On completion it stores the returned openid on the QqLogin
 * and asks it to fetch the user's profile. On error it reports a generic exception to the
 * callback, and a cancel only logs.
 */
package com.jalvatia.v4.login;

import com.zalnera.android.util.AppLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	private LoginCallback callback;
	final QqLogin qqLogin;

	public QqAuthListener(QqLogin qqLogin, LoginCallback callback) {
		this.qqLogin = qqLogin;
		this.callback = callback;
	}

	public void onComplete(JSONObject values) {
	    AppLog.error("" + values);
	    // optString yields an empty string when the key is missing, so openId is never null here.
	    qqLogin.openId = values.optString("openid");

	    AppLog.debug("Alex : QQ SSO Login complete!");
	    qqLogin.fetchUserInfo(callback);

	}

	public void onError(UiError error) {
		AppLog.debug(error.toString());
        callback.onError(new RuntimeException("uiError"));
	}

	public void onCancel() {
	    AppLog.debug("");
	}
}
