/*
 * Sends a third-party register request built from the Alipay user id, auth code and app id stored
 * on FirstActivity. On error code "0" it saves the returned token and the current time in
 * UserPrefs and passes the result to activity.handleRegisterResult. This happens only when the
 * user is not logged in or has an empty username. Any failure, including an exception from the
 * network call, is only logged.
 */
package com.zalnera.androidphone.ui;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.RegisterHandler;
import com.jalvatia.v4.net.RegisterRequest;
import com.jalvatia.v4.net.RegisterResult;
import com.jalvatia.v4.net.ThirdPartyPlatform;
import com.jalvatia.v4.login2.UserPrefs;

class AlipayRegisterTask implements Runnable {

	final FirstActivity activity;

	AlipayRegisterTask(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterRequest req = new RegisterRequest(activity.getApplicationContext());
		req.username = activity.alipayUserId;
		req.token = activity.authCode;
		req.platform = activity.appId;
		// Token and password are sent empty; the identity comes from the user id, auth code and
		// platform fields above.
		req.thirdPartyToken = "";
		req.password = "";
		req.appType = ThirdPartyPlatform.ALIPAY.getValue();

		RegisterHandler handler = new RegisterHandler(req);

		try {
			RegisterResult res = handler.register();
			// Only the exact string "0" counts as success. Any other code is dropped silently, and
			// a null result throws and ends in the catch below.
			if ("0".equals(res.errorCode)) {
				// 如果已经是支付宝用户并且username不为空也不处理
				if (!UserPrefs.isLoggedIn(activity.getApplicationContext())
						|| TextUtils.isEmpty(UserPrefs.getUsername(activity.getApplicationContext()))) {
					UserPrefs.setAlipayThirdPartyToken(activity.getApplicationContext(), res.thirdPartyToken);
					// The token is stored before handleRegisterResult is called, so the activity
					// can already read it there.
					UserPrefs.setAlipayThirdPartyTokenTime(activity.getApplicationContext(), System.currentTimeMillis());
					AppLog.debug("alipay thirdPartyToken received.");
					activity.handleRegisterResult(res);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			AppLog.debug("alipay register failed.");
		}
	}
}
