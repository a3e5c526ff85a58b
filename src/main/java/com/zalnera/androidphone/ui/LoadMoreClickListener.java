/*
 * Requests the next older page, using the date of the last loaded item as the cursor; with an
 * empty list the click does nothing.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

/**
 * 加载更多
 * 
 * 
 */
class LoadMoreClickListener implements View.OnClickListener {

	final FriendStatusFragment fragment;

	LoadMoreClickListener(FriendStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.statusList.size() > 0) {
			int last = fragment.statusList.size() - 1;
			String date = fragment.statusList.get(last).getDate();
			fragment.loadMoreActivities(date);
		}
	}
}
