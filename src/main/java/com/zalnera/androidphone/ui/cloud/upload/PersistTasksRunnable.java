/*
 * Background job submitted by UploadQueueManager.saveTasks. It writes each given task back to the
 * upload task store, one update per task, in list order.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskStore;

import java.util.List;

class PersistTasksRunnable implements Runnable {

	final List tasks;
	final UploadQueueManager manager;

	PersistTasksRunnable(UploadQueueManager manager, List tasks) {
		this.manager = manager;
		this.tasks = tasks;
	}

	public void run() {
		UploadTaskStore store = new UploadTaskStore(manager.context);
		for (UploadTask task : (List<UploadTask>) tasks) {
			store.updateTask(task);
		}
	}

}
