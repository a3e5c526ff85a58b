/*
 * Opens PersonalIndexActivity for one friend, passing the friend's username as the "username"
 * extra; the context and startActivity come from the adapter's fragment, so that fragment must be
 * attached when clicked.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.comment.UserProfile;

class PersonalPageClickListener implements View.OnClickListener {
	final FriendListFragment.MyFriendAdaper adapter;
	final UserProfile friend;

	PersonalPageClickListener(FriendListFragment.MyFriendAdaper adapter, UserProfile friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), PersonalIndexActivity.class);
		intent.putExtra("username", friend.getUsername());
		adapter.fragment.startActivity(intent);
	}
}
