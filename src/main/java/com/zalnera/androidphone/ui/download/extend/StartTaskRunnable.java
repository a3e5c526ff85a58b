/*
 * Queued by the binder's cancelTask; on the worker thread it calls the service's cancelTask with
 * taskId and flag, which is the client's rollback value.
 */
package com.zalnera.androidphone.ui.download.extend;

class StartTaskRunnable implements Runnable {
	final int taskId;
	final DownloadServiceBinder binder;
	final boolean flag;

	StartTaskRunnable(DownloadServiceBinder binder, int taskId, boolean flag) {
		this.binder = binder;
		this.taskId = taskId;
		this.flag = flag;
	}

	@Override
	public void run() {
		binder.service.cancelTask(taskId, flag);
	}
}
