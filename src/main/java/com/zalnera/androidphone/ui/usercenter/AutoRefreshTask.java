package com.zalnera.androidphone.ui.usercenter;

/**
 * The first load of the friend list, posted just after the screen is created.
 */
class AutoRefreshTask implements Runnable {
	final AddFriendListActivity activity;

	AutoRefreshTask(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.friendList.startRefresh();
	}
}
