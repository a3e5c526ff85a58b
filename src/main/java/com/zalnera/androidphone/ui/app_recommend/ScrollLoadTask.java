/*
 * Waits two seconds, then posts message 100 to the activity's handler if the last visible row is
 * within the final three rows of listItems.
 */
package com.zalnera.androidphone.ui.app_recommend;

class ScrollLoadTask implements Runnable {
	final ScrollListener listener;

	ScrollLoadTask(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// An interrupt only ends the wait early, and the check below still runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		int lastVisible = listener.activity.listView.getLastVisiblePosition();
		// For example, with 20 items the threshold is 17, so a last visible position of 17 or more
		// posts message 100.
		if (lastVisible >= listener.activity.listItems.items.size() - 3) {
			listener.activity.handler.sendEmptyMessage(100);
		}
	}
}
