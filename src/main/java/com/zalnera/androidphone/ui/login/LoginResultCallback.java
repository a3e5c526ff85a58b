/*
 * Relays a third-party login outcome onto the login activity's UI thread by posting a
 * ShowLoginResultRunnable with the result and message.
 */
package com.zalnera.androidphone.ui.login;

import com.jalvatia.v4.net.ResultCallback;

class LoginResultCallback implements ResultCallback {
	
	final LoginClickListener outer;
	
	LoginResultCallback(LoginClickListener outer) {
		this.outer = outer;
	}
	
	public void onResult(boolean result, String errorMsg) {
		outer.activity.runOnUiThread(new ShowLoginResultRunnable(this, result, errorMsg));
	}

}
