/*
 * Submits a phone registration request and reports to the activity's handler. A zero errorCode
 * sends what 4 with register_success; otherwise what 5 carries the server message, or a fixed
 * failure text on an exception.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.net.PhoneRegisterHandler;
import com.jalvatia.v4.net.RegisterParams;

// 提交手机注册请求
class RegisterRunnable implements Runnable {
	final RegisterActivity activity;
	final String username;
	final String password;
	final String verifyCode;
	
	RegisterRunnable(RegisterActivity activity, String username, String password, String verifyCode) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	public void run() {
		RegisterParams rp = new RegisterParams(activity.getApplicationContext());
		rp.account =  username;
		rp.code = password;
		rp.password = verifyCode;

		// The account and code values are stored on the activity before the request runs, whatever
		// its outcome.
		activity.username = rp.account;
		activity.password = rp.code;

		PhoneRegisterHandler h = new PhoneRegisterHandler(rp);

		try {
			BaseResult result = h.execute();
			if (result != null&& "0".equals(result.errorCode)) {
				// The remote bind notice runs synchronously here and swallows its own errors, so
				// it cannot stop the success message.
				AccountApi.bindPhoneRemote(rp.account,activity.getApplicationContext());
				activity.handler.sendMessage(activity.handler.obtainMessage(4,
									        activity.getString(R.string.register_success)));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(5, result.message));
			}

		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(5, "注册失败"));
		}
	}
}
