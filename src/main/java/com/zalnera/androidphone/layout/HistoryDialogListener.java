/*
 * Location callback that passes the located record to the owning task's reportPlayHistory, which
 * ignores a null record.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.utils.LocationCallback;
import com.jalvatia.v4.ad.AdRecord;

class HistoryDialogListener implements LocationCallback {
	final ShowHistoryDialogRunnable runnable;

	HistoryDialogListener(ShowHistoryDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onLocation(AdRecord location) {
		runnable.task.reportPlayHistory(location);
	}
}
