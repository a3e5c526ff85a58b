/*
 * Background step after deleting selected tasks. It pauses each task whose position is marked TRUE
 * in selectedItems, reloads the current user's tasks into the activity, then posts
 * EmptyViewRunnable to update the bottom bar.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.Iterator;

class RefreshQueueRunnable implements Runnable {
	final QueueButtonClickListener owner;

	RefreshQueueRunnable(QueueButtonClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		UploadTask task;
		Iterator<Integer> iterator = owner.activity.selectedItems
				.keySet().iterator();
		// This loop visits every selected key; positions stored as FALSE are skipped.
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Integer key = iterator.next();
			int position = key.intValue();
			if (owner.activity.selectedItems.get(Integer
					.valueOf(position)).booleanValue()) {
				task = owner.activity.uploadTasks
						.get(position);
				if (task != null) {
					owner.activity.uploadManager.pauseTask(task);
				}
			}
		} while (true);
		// The reload comes after pausing, so positions are resolved against the old list.
		owner.activity.uploadTasks = owner.activity.uploadManager.queryByUser(UserPrefs
				.getUsername(owner.activity.appContext));
		owner.activity.runOnUiThread(new EmptyViewRunnable(this));
	}

}
