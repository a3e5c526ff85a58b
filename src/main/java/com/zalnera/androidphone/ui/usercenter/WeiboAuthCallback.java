package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * Receives the Weibo login result. Only onComplete changes state; cancel and the two error
 * callbacks only log.
 */
class WeiboAuthCallback implements WeiboAuthListener {
	final SsoLoginCoordinator owner;

	WeiboAuthCallback(SsoLoginCoordinator o) {
		owner = o;
	}

	@Override
	public void onCancel() {
		AppLog.info("login cancel");
	}

	@Override
	public void onComplete(Bundle paramAnonymousBundle) {
		String str1 = paramAnonymousBundle.getString("uid");
		String str2 = paramAnonymousBundle.getString("access_token");
		String str3 = paramAnonymousBundle.getString("expires_in");

		// Saving needs both uid and access_token. expires_in may be null and is passed on as is.
		// Without both, nothing is saved and the binding is left in place.
		if (str1 != null && str2 != null) {
			owner.session.saveToken(str1, str2, str3);
			owner.unbind();
		}
	}

	@Override
	public void onError(WeiboDialogError paramAnonymousWeiboDialogError) {
		AppLog.error(paramAnonymousWeiboDialogError.toString());
	}

	@Override
	public void onWeiboException(WeiboException paramAnonymousWeiboException) {
		AppLog.error(paramAnonymousWeiboException.toString());
	}
}
