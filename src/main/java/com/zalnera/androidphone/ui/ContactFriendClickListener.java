/*
 * Click handler that opens AddContactFriendActivity from the add-friend activity with no extras,
 * leaving the add-friend activity open beneath it.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

/**
 * 通过联系人添加好友
 * 
 * 
 */
class ContactFriendClickListener implements View.OnClickListener {

	final GNBAddFriendActivity activity;

	ContactFriendClickListener(GNBAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent contectIntent = new Intent(activity, AddContactFriendActivity.class);
		activity.startActivity(contectIntent);
	}
}
