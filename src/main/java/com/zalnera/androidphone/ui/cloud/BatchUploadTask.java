package com.zalnera.androidphone.ui.cloud;

import java.util.List;

/**
 * 任务派遣器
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
			service.cancelTask((String) item);
			return;
		} else {
			service.uploadTasks(tasks);
		}
	}

}
