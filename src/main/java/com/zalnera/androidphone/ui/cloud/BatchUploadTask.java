package com.zalnera.androidphone.ui.cloud;

import java.util.List;

/**
 * 任务派遣器: off the main thread, deletes the remote files of the removed uploads, one or a batch
 * (null: every known one).
 * 
 */
class BatchUploadTask implements Runnable {

	final UploadService service;
	final List tasks;

	BatchUploadTask(UploadService service, List tasks) {
		this.service = service;
		this.tasks = tasks;
	}

	@Override
	public void run() {
		if (tasks != null && tasks.size() == 1) {
			Object item = tasks.get(0);
			service.reportTask((String) item);
			return;
		} else {
			service.deleteTasks(tasks);
		}
	}

}
