package com.zalnera.androidphone.ui.download.extend;

/**
 * A tap on a waiting, paused or failed download (DownloadClient.deleteTask): on the worker thread,
 * resumeTask pauses a waiting task and resumes, or queues, any other.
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
		binder.service.resumeTask(taskId);
	}
}
