/*
 * Footer button handler, shown only to logged-out users by updateFooterState, that starts
 * LoginActivity from the fragment with no extras.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

/**
 * 登录
 * 
 * 
 */
class LoginClickListener implements View.OnClickListener {

	final FriendStatusFragment fragment;

	LoginClickListener(FriendStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(loginIntent);

	}
}
