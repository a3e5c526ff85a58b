/*
 * Shows a third-party login outcome on the UI thread. A failure toasts the server message, or the
 * login_fail string when that is empty. A success runs PostLoginHelper's success steps and then
 * finishes the login activity.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class ShowLoginResultRunnable implements Runnable {
	final LoginResultCallback outer;
	final boolean success;
	final String message;
	
	ShowLoginResultRunnable(LoginResultCallback outer, boolean success, String message) {
		this.outer = outer;
		this.success = success;
		this.message = message;
	}
	
	@Override
	public void run() {
		if (!success) {
			Toast.makeText(outer.outer.activity.getApplicationContext(), TextUtils.isEmpty(message)?outer.outer.activity.getString(R.string.login_fail):message , Toast.LENGTH_SHORT).show();
		} else {
			new PostLoginHelper(outer.outer.activity).onSuccess();
			outer.outer.activity.finish();
		}
	}

}
