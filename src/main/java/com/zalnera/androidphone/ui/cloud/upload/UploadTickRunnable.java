package com.zalnera.androidphone.ui.cloud.upload;

import com.zalnera.android.util.CollectionUtils;

class UploadTickRunnable implements Runnable {
	final CloudUploadQueueActivity activity;

	UploadTickRunnable(CloudUploadQueueActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.hasServerUploads) {
			// Repeats until serverUploadIds is empty, so each removeLocalTasksFor call must
			// shrink that list.
			while (!CollectionUtils.isEmpty(activity.serverUploadIds)) {
				CloudUploadQueueActivity.removeLocalTasksFor(activity,
						activity.serverUploadIds);
			}
			activity.hasServerUploads = false;
		} else {
			activity.loadUploadTasks();
		}
		activity.refreshUi();
	}

}
