/*
 * Content observer whose callbacks run on the Handler of the constructing thread. On each change
 * it requeries the task cursor if present and reloads the current user's tasks. It shows the
 * bottom bar when no tasks remain; otherwise it hides the bar and notifies the queue display
 * unless UploadService reports an upload running.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.androidphone.ui.cloud.UploadService;
import com.jalvatia.v4.login2.UserPrefs;

public class UploadStatusObserver extends ContentObserver {

	final CloudUploadQueueActivity activity;

	public UploadStatusObserver(CloudUploadQueueActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	public void onChange(boolean selfChange) {
		if (activity.taskCursor != null)
			activity.taskCursor.requery();

		activity.uploadTasks = activity.uploadManager.queryByUser(UserPrefs
				.getUsername(activity.appContext));
		if (CollectionUtils.isEmpty(activity.uploadTasks)) {
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else {
			activity.bottomBar.setVisibility(View.GONE);
			if (!UploadService.isUploading()) {
				activity.notifyQueueChanged();
			}
		}

	}

}
