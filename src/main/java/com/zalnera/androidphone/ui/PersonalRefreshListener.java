/*
 * Pull-to-refresh hook for the profile: pulling down reloads its status through loadStatus, while
 * pulling up does nothing.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class PersonalRefreshListener implements PullListener {
	
	final PersonalIndexActivity activity;
	
	PersonalRefreshListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown() {
		activity.loadStatus();
	}

	@Override
	public void onPullUp() {
	}
}
