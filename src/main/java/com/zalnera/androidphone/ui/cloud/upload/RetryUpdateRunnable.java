/*
 * Background job that saves one task through the upload manager. Any exception is caught and
 * logged as debug output instead of ending the thread.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.stats2.DeviceReporter;

class RetryUpdateRunnable implements Runnable {
	final UploadTask task;
	final CloudUploadQueueActivity activity;

	RetryUpdateRunnable(CloudUploadQueueActivity activity, UploadTask task) {
		this.activity = activity;
		this.task = task;
	}

	public void run() {
		try {
			activity.uploadManager.updateTask(task);
		} catch (Exception e) {
			DeviceReporter.logDebug("update exception = " + e);
		}
	}
}
