package com.zalnera.androidphone.ui.download.extend;

/**
 * Queued when a task leaves the queue (finished, or deleted with its record): on the worker, the
 * waiting tasks, other than that one, get the freed slot.
 */
class ServiceActionRunnable implements Runnable {
	final DownloadManagerService service;
	final int taskId;

	ServiceActionRunnable(DownloadManagerService service, int taskId) {
		this.service = service;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		service.startOtherTasks(taskId);
	}
}
