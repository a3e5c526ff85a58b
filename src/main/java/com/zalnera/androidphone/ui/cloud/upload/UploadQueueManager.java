/*
 * Keeps at most one upload running. startWaitingTasks counts tasks in an active state, moves
 * WAITING tasks to UPLOADING and requests their upload only while a slot is free, then persists
 * the changed tasks on a background thread through PersistTasksRunnable. The activity and context
 * are held for those requests and database writes.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.Context;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.util.Iterator;
import java.util.List;

class UploadQueueManager {

	private List<UploadTask> queue;
	final Context context;
	final CloudUploadQueueActivity activity;

	public UploadQueueManager(CloudUploadQueueActivity activity, Context context,
			List uploadTasks) {
		this.activity = activity;
		this.context = context;
		this.queue = uploadTasks;
	}

	/**
	 * An empty list submits no background job.
	 */
	final void saveTasks(List<UploadTask> tasks) {
		if (!CollectionUtils.isEmpty(tasks)) {
			BackgroundExecutor.submit(new PersistTasksRunnable(this, tasks));
		}
	}

	public void setQueue(List<UploadTask> uploadTasks) {
		this.queue = uploadTasks;
	}

	public void startWaitingTasks(List<UploadTask> tasks) {
		if (CollectionUtils.isEmpty(tasks))
			return;

		// Example: with no active task, spare is 1, so the first non-null WAITING task starts and
		// the loop stops at the next element. With one or more active tasks, spare is 0 or less
		// and nothing starts.
		int uploads = countUploading(tasks);
		List<UploadTask> updateTasks = ListUtils.newArrayList();
		Iterator iterator = tasks.iterator();
		// only one task may be uploading at a time
		int spare = 1 - uploads;
		while (iterator.hasNext()) {
			UploadTask task = (UploadTask) iterator.next();
			if (spare <= 0)
				break;

			if (task != null && task.getState() == UploadState.WAITING) {
				task.setState(UploadState.UPLOADING);
				CloudUploadQueueActivity.requestUploadFor(activity, task);
				updateTasks.add(task);
				spare--;
			}
		}
		if (!updateTasks.isEmpty())
			saveTasks(updateTasks);
	}

	public int countUploading(List<UploadTask> tasks) {
		DeviceReporter.logDebug((new StringBuilder()).append("Upload queue size = ")
				.append(tasks.size()).toString());

		// Counts the tasks whose state reports isActive; an empty list gives 0.
		int count = 0;
		if (!CollectionUtils.isEmpty(tasks)) {
			Iterator sIterator = tasks.iterator();
			while (sIterator.hasNext()) {
				UploadTask task = (UploadTask) sIterator.next();

				UploadState state = task.getState();
				if (state.isActive()) {
					count++;
				}
			}
		}
		return count;
	}

}
