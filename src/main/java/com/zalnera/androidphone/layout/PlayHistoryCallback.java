/*
 * Result callback for the play history sync request: it only writes a debug log, with the result
 * text on success or the throwable on failure.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.Callback;
import com.jalvatia.v4.stats2.DeviceReporter;

class PlayHistoryCallback implements Callback<String> {
	final PlayHistoryTask task;

	PlayHistoryCallback(PlayHistoryTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(String result) {
		DeviceReporter.logDebug("jdoe cloud play history onSuccess result = " + result);
	}

	@Override
	public void onFailure(Throwable error) {
		DeviceReporter.logDebug("jdoe cloud play history onFail throwable = " + error);
	}
}
