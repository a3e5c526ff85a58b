/*
 * Receives sign-in outcomes from the Weibo authorization and passport callbacks.
 */
package com.jalvatia.v4.weibo;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.jalvatia.v4.stream.LoginResult;

public interface LoginCallback {


	void onLoggedIn(LoginResult result, ProgressDialog progress);

	void onAuthorized(Bundle bundle);

	/**
	 * WeiboAuthCallback passes null here when the user cancels.
	 */
	void onError(Throwable ex);

}
