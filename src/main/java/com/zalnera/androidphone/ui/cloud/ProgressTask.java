/*
 * Pushes an estimated progress percent for an active upload to the manager. The value comes from
 * what UploadListener stored in service.percents under the task's feature key.
 */
package com.zalnera.androidphone.ui.cloud;

import com.zalnera.android.util.NumberUtils;
import com.jalvatia.v4.db.UploadTask;

/**
 * 任务进度通知
 * 
 */
class ProgressTask implements Runnable {

	final UploadService service;
	final UploadTask task;

	ProgressTask(UploadService service, UploadTask task) {
		this.service = service;
		this.task = task;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		if (task.getState().isActive()) {
			Integer val = service.percents.get(task.getComFeature());
			// With no recorded value yet, falls back to 50. A negative result from adjust is
			// clamped to 0.
			if (val == null) {
				val = 50;
			}
			int percent = NumberUtils.adjust(val, 25);
			if (percent < 0) {
				percent = 0;
			}
			service.manager.updateProgress(task, percent);
		}
	}

}
