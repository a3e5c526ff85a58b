package com.zalnera.androidphone.ui.live;

/**
 * Shows the activity's loading indicator. It is posted to the UI thread by LiveListPage and needs
 * the activity to still be held by the page's weak reference.
 */
class ShowLoadingRunnable implements Runnable {

	final LiveListPage page;

	ShowLoadingRunnable(LiveListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.activityRef.get().liveHelper.showLoading();
	}

}
