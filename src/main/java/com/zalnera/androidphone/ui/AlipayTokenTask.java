/*
 * Sends the same Alipay register request as AlipayRegisterTask, but only to refresh the stored
 * token. On error code "0" it saves the token and the current time in UserPrefs. There is no login
 * check and no call back to the activity. Exceptions are logged and swallowed.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.RegisterHandler;
import com.jalvatia.v4.net.RegisterRequest;
import com.jalvatia.v4.net.RegisterResult;
import com.jalvatia.v4.net.ThirdPartyPlatform;
import com.jalvatia.v4.login2.UserPrefs;

class AlipayTokenTask implements Runnable {

	final FirstActivity activity;

	AlipayTokenTask(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterRequest req = new RegisterRequest(activity.getApplicationContext());
		req.username = activity.alipayUserId;
		req.token = activity.authCode;
		req.platform = activity.appId;
		req.thirdPartyToken = "";
		req.password = "";
		req.appType = ThirdPartyPlatform.ALIPAY.getValue();

		RegisterHandler handler = new RegisterHandler(req);

		try {
			RegisterResult res = handler.register();
			// No username or login check here, unlike AlipayRegisterTask, so a logged-in user's
			// stored token is overwritten too.
			if ("0".equals(res.errorCode)) {
				UserPrefs.setAlipayThirdPartyToken(activity.getApplicationContext(), res.thirdPartyToken);
				UserPrefs.setAlipayThirdPartyTokenTime(activity.getApplicationContext(), System.currentTimeMillis());
				AppLog.debug("get alipay token succeeded.");
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			AppLog.debug("get alipay token failed.");
		}
	}
}
