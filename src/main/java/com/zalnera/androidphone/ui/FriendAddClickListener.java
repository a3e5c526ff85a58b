/*
 * Click handler that opens GNBAddFriendActivity from the friend list fragment's host activity,
 * started through the fragment with no extras.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

/**
 * 添加好友
 * 
 * 
 */
class FriendAddClickListener implements View.OnClickListener {

	final FriendListFragment fragment;

	FriendAddClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent searchIntent = new Intent(fragment.getActivity(), GNBAddFriendActivity.class);
		fragment.startActivity(searchIntent);
	}
}
