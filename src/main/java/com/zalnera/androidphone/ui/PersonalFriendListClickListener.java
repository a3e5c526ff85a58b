package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class PersonalFriendListClickListener implements View.OnClickListener {
	
	final PersonalIndexActivity activity;

	PersonalFriendListClickListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the main screen, whose "friend" tab hosts FriendListFragment. The profile's
		// activity.userName travels under the "username" extra.
		Intent intent = new Intent(activity, MainFragmentActivity.class);
		intent.putExtra("username", activity.userName);
		activity.startActivity(intent);
	}
}
