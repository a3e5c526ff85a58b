package com.zalnera.androidphone.ui;

import android.view.View;

import com.jalvatia.v4.comment.VideoItem;

class PersonalLastItemClickListener implements View.OnClickListener {
	
	final PersonalIndexActivity activity;
	
	PersonalLastItemClickListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	/**
	 * friendList must be non-empty, and its last entry must be a VideoItem whose date is passed
	 * on.
	 */
	@Override
	public void onClick(View view) {
		activity.followUser(
				((VideoItem) activity.friendList.get(activity.friendList.size() - 1)).getDate());
	}
}
