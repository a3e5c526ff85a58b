/*
 * Ends the loading state by hiding the progress view. When tasks exist, it hides the bottom bar
 * and refreshes the queue display; when the list is empty, it shows the bottom bar instead.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;

import com.zalnera.android.util.CollectionUtils;

class HideLoadingRunnable implements Runnable {
	final CloudUploadQueueActivity activity;

	HideLoadingRunnable(CloudUploadQueueActivity cloudUploadQueueActivity) {
		activity = cloudUploadQueueActivity;
	}

	public void run() {
		activity.progressView.setVisibility(View.GONE);
		if (!CollectionUtils.isEmpty(activity.uploadTasks)) {
			activity.bottomBar.setVisibility(View.GONE);
			activity.refreshQueueData();
		} else {
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
