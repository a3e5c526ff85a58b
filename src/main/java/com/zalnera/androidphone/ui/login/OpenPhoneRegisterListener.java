/*
 * Opens the phone registration screen with request code 0. It copies the login intent's FAST_PREF
 * flag, defaulting to false when absent, so the registration screen gets the same setting.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.PhoneRegisterActivity;

class OpenPhoneRegisterListener implements View.OnClickListener {
	final LoginActivity activity;
	
	OpenPhoneRegisterListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent phoneRegister = new Intent(activity, PhoneRegisterActivity.class);
		phoneRegister.putExtra("FAST_PREF", activity.getIntent().getBooleanExtra("FAST_PREF", false));
		activity.startActivityForResult(phoneRegister, 0);
	}
}
