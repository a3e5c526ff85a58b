/*
 * Runs on the UI thread from PlayHistoryTask: creates a fresh location helper with the app
 * context, registers HistoryDialogListener and starts locating.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.utils.BaiduLocation;

class ShowHistoryDialogRunnable implements Runnable {
	final PlayHistoryTask task;

	ShowHistoryDialogRunnable(PlayHistoryTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		BaiduLocation utils = new BaiduLocation(task.fragment.appContext);
		utils.addListener(new HistoryDialogListener(this));
		utils.startLocating();
	}
}
