/*
 * Click handler on the login screen that only calls the activity's openForgotPassword.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ShowPasswordListener implements View.OnClickListener {
	final LoginActivity activity;
	
	ShowPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openForgotPassword();
	}
}
