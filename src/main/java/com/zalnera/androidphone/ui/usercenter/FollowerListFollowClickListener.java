package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.view.View;

/**
 * The follow button of the own follow list: opens the screen that finds friends to follow.
 */
class FollowerListFollowClickListener implements View.OnClickListener {
	final FollowerListActivity activity;

	FollowerListFollowClickListener(FollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddFriendActivity.class));
	}
}
