/*
 * Links the list's pull gestures to loading. Pulling up loads the next page from the activity's
 * current offset, and pulling down does nothing.
 */
package com.zalnera.androidphone.ui.appstore;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class ListRefreshListener implements PullListener {
		
	ListRefreshListener(AppChinaListActivity activity) {
		this.activity = activity;
	}
	
	final AppChinaListActivity activity;

	@Override
	public void onPullDown() {
		
	}
	
	@Override
	public void onPullUp() {
		activity.startLoad();
	}
}
