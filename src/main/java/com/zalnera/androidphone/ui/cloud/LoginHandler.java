/*
 * Delivers login results on the handler's thread. Code 0 parses the body into a CloudResponse for
 * onSuccess, code 1 calls onFailure, and any other code throws.
 */
package com.zalnera.androidphone.ui.cloud;

import android.os.Handler;
import android.os.Message;

/**
 * 将登录结果分发给监听器，0为成功，1为失败
 * 
 */
class LoginHandler extends Handler {

	private CloudLoginListener listener;

	public LoginHandler(CloudLoginListener listener) {
		this.listener = listener;
	}

	private void dispatchResult(Message msg) {
		String responseBody = (String) msg.obj;
		// A null body or a null listener drops the success silently, with no onFailure call
		// either.
		if (responseBody != null && listener != null) {
			CloudResponse cloudRes = CloudResponse.parse(responseBody);
			listener.onSuccess(cloudRes);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dispatchResult(msg);
			break;
		case 1:
			listener.onFailure();
			break;
		default:
			throw new RuntimeException("只有成功和失败的状态");
		}
	}

}
