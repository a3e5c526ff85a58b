/*
 * Reacts to the feed fragment's broadcasts: logout opens LoginActivity and finishes the host
 * activity; every other action it receives, follow or unfollow here, updates the footer and
 * reloads the feed.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidphone.ui.login.LoginActivity;

/**
 * 登出
 * 
 * 
 */
class LogoutReceiver extends BroadcastReceiver {

	final FriendStatusFragment fragment;

	LogoutReceiver(FriendStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.logout")) {
			Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(loginIntent);
			fragment.getActivity().finish();
			
		} else {
			fragment.updateFooterState();
			fragment.refreshActivities();
		}
	}
}
