package com.zalnera.androidphone.ui.download.extend;

/**
 * Calls startOtherTasks with taskId on the worker thread.
 */
class DeleteTaskRunnable implements Runnable {
	final int taskId;
	final DownloadServiceBinder binder;

	DeleteTaskRunnable(DownloadServiceBinder binder, int taskId) {
		this.binder = binder;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		binder.service.startOtherTasks(taskId);
	}
}
