/*
 * Switches the friend fragment to its recommend tab: the recommend button becomes selected and
 * blue, the my-friends button unselected and grey, and only the recommend list and its empty view
 * stay visible.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Color;
import android.view.View;

/**
 * 显示粉丝列表
 * 
 * 
 */
class FanTabClickListener implements View.OnClickListener {

	final FriendListFragment fragment;

	FanTabClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.myFriendsTabButton.setSelected(false);
		fragment.recommendTabButton.setSelected(true);
		fragment.myFriendListView.setVisibility(View.GONE);
		fragment.recommendListView.setVisibility(View.VISIBLE);

		fragment.myFriendsTabButton.setTextColor(Color.rgb(100, 100, 100));
		fragment.recommendTabButton.setTextColor(Color.rgb(24, 135, 220));

		// The empty views are toggled with the tab, whatever each list holds.
		fragment.emptyMyFriendsView.setVisibility(View.GONE);
		fragment.emptyRecommendView.setVisibility(View.VISIBLE);
	}
}
