/*
 * Callback that, on a successful login, runs PostLoginHelper's success steps and then shows the
 * given progress dialog through the login activity; a failed result does nothing.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalvatia.v4.net.ResultCallback;

class LoginSuccessCallback implements ResultCallback {
	
	final LoginActivity loginActivity;
	final Activity activity;
	final ProgressDialog dialog;
	
	LoginSuccessCallback(LoginActivity loginActivity, Activity activity, ProgressDialog dialog) {
		this.loginActivity = loginActivity;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(boolean success, String errorMsg) {
		if(success){
			new PostLoginHelper(activity).onSuccess();
			loginActivity.showProgress(dialog);
		}
	}
}
