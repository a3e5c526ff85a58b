/*
 * Exchanges a saved Alipay refresh token for a new access token through RegisterHandler.
 * AlipayTokenHelper runs it on BackgroundExecutor when the access token is near expiry but the
 * refresh token is still valid. Unlike PassportTokenTask, the request carries only the app id and
 * the refresh token.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.RegisterRequest;
import com.jalvatia.v4.net.RegisterResult;

/**
 * 重新获取aliAccess_token;
 * 
 *
 */
final class TokenUpdateTask implements Runnable {
	final Context context;
	final String refreshToken;
	TokenUpdateTask(Context context, String refreshToken) {
		this.context = context;
		this.refreshToken = refreshToken;
	}

	@Override
	public void run() {
		RegisterRequest utokenRequest = new RegisterRequest(context);
		utokenRequest.platform = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAppId(context);
		utokenRequest.refreshToken = refreshToken;
		com.jalvatia.v4.net.RegisterHandler utokenRequestProcess = new com.jalvatia.v4.net.RegisterHandler(utokenRequest);
		RegisterResult alipayToken = null;
		try {
			alipayToken = utokenRequestProcess.register();
			// On "0" the stored token JSON is replaced and the fetch time reset to now; otherwise,
			// or on an exception, the old values stay.
			if ("0".equals(alipayToken.errorCode)) {
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyToken(context, alipayToken.thirdPartyToken);
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyTokenTime(context, System.currentTimeMillis());
			}
		} catch (Exception e) {
			AppLog.error("alipay update token failed.");
		}
	}
}
