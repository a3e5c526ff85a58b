/*
 * Click listener that opens login with request code 12 when no user is logged in, and the VIP page
 * with request code 11 otherwise. Results return to the fragment's activity result handling.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.jalvatia.v4.login2.UserPrefs;

class VipLoginClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;

	VipLoginClickListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!UserPrefs.isLoggedIn(fragment.appContext)) {
			fragment.startActivityForResult(new Intent(fragment.activity, LoginActivity.class),
					12);
		} else {
			fragment.startActivityForResult(new Intent(fragment.activity, VipActivity.class),
					11);
		}
	}
}
