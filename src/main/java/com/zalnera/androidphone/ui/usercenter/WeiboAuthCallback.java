/*
 * Receives the Weibo authorization result for the SSO coordinator. Cancel, dialog errors and SDK
 * exceptions are only logged. A completed login saves the uid, access token and expiry into the
 * coordinator's session and then unbinds. This happens only when both uid and access token are
 * present, and expires_in may still be null.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	final SsoLoginCoordinator owner;

	WeiboAuthCallback(SsoLoginCoordinator owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		AppLog.info("login cancel");
	}

	@Override
	public void onComplete(Bundle values) {
		String uid = values.getString("uid");
		String accessToken = values.getString("access_token");
		String expiresIn = values.getString("expires_in");

		if (uid != null && accessToken != null) {
			owner.session.saveToken(uid, accessToken, expiresIn);
			owner.unbind();
		}
	}

	@Override
	public void onError(WeiboDialogError error) {
		AppLog.error(error.toString());
	}

	@Override
	public void onWeiboException(WeiboException e) {
		AppLog.error(e.toString());
	}
}
