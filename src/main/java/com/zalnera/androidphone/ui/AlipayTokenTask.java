package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.jalvatia.v4.net.RegisterHandler;
import com.jalvatia.v4.net.RegisterRequest;
import com.jalvatia.v4.net.RegisterResult;
import com.jalvatia.v4.net.ThirdPartyPlatform;
import com.jalvatia.v4.login2.UserPrefs;

/**
 * Registers with the ALIPAY platform code and stores the returned third-party token together with
 * the time it was saved.
 */
class AlipayTokenTask implements Runnable {

	final FirstActivity activity;

	AlipayTokenTask(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterRequest req = new RegisterRequest(activity.getApplicationContext());
		req.username = activity.username;
		req.token = activity.token;
		req.platform = activity.platform;
		// The third-party token and password are always sent empty for this request.
		req.thirdPartyToken = "";
		req.password = "";
		req.platformCode = ThirdPartyPlatform.ALIPAY.getValue();

		RegisterHandler handler = new RegisterHandler(req);

		try {
			RegisterResult res = handler.register();
			// Only errorCode "0" stores the token. Other codes and thrown errors leave the stored
			// values unchanged.
			if ("0".equals(res.errorCode)) {
				UserPrefs.setAlipayThirdPartyToken(activity.getApplicationContext(), res.thirdPartyToken);
				UserPrefs.setAlipayThirdPartyTokenTime(activity.getApplicationContext(), System.currentTimeMillis());
				LogUtils.debug("get alipay token succeeded.");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			LogUtils.debug("get alipay token failed.");
		}
	}
}
