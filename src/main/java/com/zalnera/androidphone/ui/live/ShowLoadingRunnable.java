package com.zalnera.androidphone.ui.live;

/**
 * Shows the activity's loading indicator. It is posted to the UI thread by LiveListPage and does
 * nothing once the page's weak reference no longer holds the activity.
 */
class ShowLoadingRunnable implements Runnable {

	final LiveListPage page;

	ShowLoadingRunnable(LiveListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.activityRef.get() == null) {
			return;
		}
		page.activityRef.get().liveHelper.showLoading();
	}

}
