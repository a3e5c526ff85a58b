/*
 * Fetches a new Alipay token from the passport service, using the wallet user id, app id and auth
 * code saved in UserPrefs. AlipayTokenHelper runs it in the background once the refresh token has
 * expired too. On success it stores the returned token JSON and the current time, and
 * refreshTokenIfNeeded reads both to decide on the next refresh.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.RegisterHandler;
import com.jalvatia.v4.net.RegisterRequest;
import com.jalvatia.v4.net.RegisterResult;
import com.jalvatia.v4.net.ThirdPartyPlatform;

/**
 * 从passport重新获取支付宝token；
 * 
 *
 */
final class PassportTokenTask implements Runnable {
	final Context context;
	PassportTokenTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		RegisterRequest PTokenRequest = new RegisterRequest(context);
		PTokenRequest.username = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletUserId(context);
		PTokenRequest.platform = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAppId(context);
		PTokenRequest.token = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAuthCode(context);
		PTokenRequest.thirdPartyToken = "";
		PTokenRequest.password = "";
		PTokenRequest.appType = ThirdPartyPlatform.ALIPAY.getValue();
		
		RegisterHandler PTokenRequestProcess = new RegisterHandler(PTokenRequest);
		
		RegisterResult alipayToken = null;
		try {
			alipayToken = PTokenRequestProcess.register();
			// Only error code "0" counts as success; any other code keeps the old token and time.
			// A null result or a network failure ends in the catch and is logged.
			if ("0".equals(alipayToken.errorCode)) {
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyToken(context, alipayToken.thirdPartyToken);
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyTokenTime(context, System.currentTimeMillis());
			}
		} catch (Exception e) {
			AppLog.error("get alipay token from passport failed.");
		}
	}
}
