/*
 * Checks the typed phone number with the server and reports through the layout's handler. Message
 * what 1 carries the registering text when errorCode is "0"; what 2 carries an error tip
 * otherwise.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.account.PhoneBindRequest;
import com.jalvatia.v4.account.PhoneCodeParams;

class PhoneCodeRunnable implements Runnable {
	final PhoneRegLayout layout;
	
	PhoneCodeRunnable(PhoneRegLayout layout) {
		this.layout = layout;
	}

	public void run() {
		//请求服务器校验手机号
		PhoneBindRequest pph = new PhoneBindRequest(new PhoneCodeParams(
				layout.getContext(), layout.phoneInput.getText().toString()));
		try {
			BaseResult result = pph.execute();
			if("0".equals(result.errorCode)){
				layout.handler.sendMessage(layout.handler.obtainMessage(
						1,
						layout.getResources()
								.getString(R.string.registering)));
			}else{
				// Prefers the server's message; an empty one falls back to the check_invaild
				// string.
				String tip = TextUtils.isEmpty(result.message)?layout.getResources().getString(R.string.check_invaild):result.message;
				layout.handler.sendMessage(layout.handler.obtainMessage(
						2, tip));
			}
		} catch (Exception e) {
			// Any thrown error, including one from a null result, is reported as what 2 with the
			// fallback tip.
			layout.handler.sendMessage(layout.handler.obtainMessage(
					2, layout.getContext()
							.getString(R.string.check_invaild)));
		}
	}
}
