package com.zalnera.androidphone.ui.download.extend;

/**
 * When run, calls enqueueDelete with taskId.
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
		service.enqueueDelete(taskId);
	}
}
