package com.zalnera.androidphone.ui.buy;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.ac;
import com.jalvatia.v4.net.ae;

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
		ae utokenRequest = new ae(context);
		utokenRequest.g = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAppId(context);
		utokenRequest.d = refreshToken;
		com.jalvatia.v4.net.RegisterHandler utokenRequestProcess = new com.jalvatia.v4.net.RegisterHandler(utokenRequest);
		ac alipayToken = null;
		try {
			alipayToken = utokenRequestProcess.register();
			if ("0".equals(alipayToken.k)) {
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyToken(context, alipayToken.c);
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyTokenTime(context, System.currentTimeMillis());
			}
		} catch (Exception e) {
			AppLog.error("alipay update token failed.");
		}
	}
}
