/*
 * Runs on the UI thread after RefreshQueueRunnable reloads the task list. It shows the bottom bar
 * when the reloaded list is empty and hides it otherwise.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;

import com.zalnera.android.util.CollectionUtils;

class EmptyViewRunnable implements Runnable {
	final RefreshQueueRunnable parent;

	EmptyViewRunnable(RefreshQueueRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		if (CollectionUtils.isEmpty(parent.owner.activity.uploadTasks)) {
			parent.owner.activity.bottomBar.setVisibility(View.VISIBLE);
		} else {
			parent.owner.activity.bottomBar.setVisibility(View.GONE);
		}
	}

}
