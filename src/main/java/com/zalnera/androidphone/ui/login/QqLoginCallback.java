package com.zalnera.androidphone.ui.login;

import android.app.ProgressDialog;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.login.LoginCallback;
import com.jalvatia.v4.stream.LoginResult;

class QqLoginCallback implements LoginCallback {
	
	final ThirdPartyLoginClickListener outer;
	
	QqLoginCallback(ThirdPartyLoginClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(LoginResult info, ProgressDialog dialog) {
			            AppLog.debug("Ray : QQ get passport ID complete!");
						// login receives the dialog and both input fields. The social
						// login object is released only after login returns, and only on
						// success.
						outer.activity.socialLogin.login(info, outer.activity, dialog, outer.activity.usernameInput,outer.activity.passwordInput);
						outer.activity.socialLogin.release();
	}

	@Override
	public void onError(Throwable error) {
		// Errors are only logged. A null error is ignored.
		if(null != error){
			AppLog.error(error.getMessage());
		}
	}
}
