/*
 * On the worker thread, calls the service's pauseTask for taskId, with true as the second
 * argument.
 */
package com.zalnera.androidphone.ui.download.extend;

class ResumeTaskRunnable implements Runnable {
	final DownloadManagerService service;
	final int taskId;

	ResumeTaskRunnable(DownloadManagerService service, int taskId) {
		this.service = service;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		service.pauseTask(taskId, true);
	}
}
