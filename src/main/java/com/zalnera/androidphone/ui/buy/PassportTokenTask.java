package com.zalnera.androidphone.ui.buy;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.ac;
import com.jalvatia.v4.net.ad;
import com.jalvatia.v4.net.ae;
import com.jalvatia.v4.net.y;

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
		ae PTokenRequest = new ae(context);
		PTokenRequest.a = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletUserId(context);
		PTokenRequest.g = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAppId(context);
		PTokenRequest.f = com.jalvatia.v4.login2.UserPrefs.getAlipayWalletAuthCode(context);
		PTokenRequest.c = "";
		PTokenRequest.b = "";
		PTokenRequest.e = y.ALIPAY.a();
		
		ad PTokenRequestProcess = new ad(PTokenRequest);
		
		ac alipayToken = null;
		try {
			alipayToken = PTokenRequestProcess.d();
			if ("0".equals(alipayToken.k)) {
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyToken(context, alipayToken.c);
				com.jalvatia.v4.login2.UserPrefs.setAlipayThirdPartyTokenTime(context, System.currentTimeMillis());
			}
		} catch (Exception e) {
			AppLog.error("get alipay token from passport failed.");
		}
	}
}
