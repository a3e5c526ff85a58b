/*
 * Switches the friend fragment to its my-friends tab: that button becomes selected and blue, the
 * recommend button unselected and grey, and only the my-friends list and its empty view are shown;
 * FanTabClickListener does the reverse.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Color;
import android.view.View;

/**
 * 显示关注列表
 * 
 * 
 */
class FollowTabClickListener implements View.OnClickListener {

	final FriendListFragment fragment;

	FollowTabClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.myFriendsTabButton.setSelected(true);
		fragment.recommendTabButton.setSelected(false);
		fragment.myFriendListView.setVisibility(View.VISIBLE);
		fragment.recommendListView.setVisibility(View.GONE);

		fragment.myFriendsTabButton.setTextColor(Color.rgb(24, 135, 220));
		fragment.recommendTabButton.setTextColor(Color.rgb(100, 100, 100));

		fragment.emptyMyFriendsView.setVisibility(View.VISIBLE);
		fragment.emptyRecommendView.setVisibility(View.GONE);
	}
}
