/*
 * Starts a new thread running a ScrollLoadTask on every scroll callback while activity.currentPage
 * is zero or more. A negative page stops these checks. The task waits, then decides whether more
 * rows are needed.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.widget.AbsListView;

/**
 * 滑动加载
 * 
 */
class ScrollListener implements AbsListView.OnScrollListener {
	final AppMustRecommandActivity activity;

	ScrollListener(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.currentPage >= 0) {
			Thread t = new Thread(new ScrollLoadTask(this));
			t.start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
