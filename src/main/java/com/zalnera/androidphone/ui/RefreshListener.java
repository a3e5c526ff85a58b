/*
 * Pull-down reloads the whole feed through refreshActivities; pull-up does nothing, and the
 * fragment disables pull-to-load anyway.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

/**
 * 用户下拉刷新
 * 
 * 
 */
class RefreshListener implements PullListener {

	final FriendStatusFragment fragment;

	RefreshListener(FriendStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDown() {
		fragment.refreshActivities();
	}

	@Override
	public void onPullUp() {

	}
}
