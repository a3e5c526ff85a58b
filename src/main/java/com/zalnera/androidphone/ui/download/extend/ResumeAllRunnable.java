/*
 * Queued by the binder's resumeWaitingTasks after its permission check; on the worker thread it
 * calls the service's resumeWaitingTasks.
 */
package com.zalnera.androidphone.ui.download.extend;

class ResumeAllRunnable implements Runnable {
	final DownloadServiceBinder binder;

	ResumeAllRunnable(DownloadServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.service.resumeWaitingTasks();
	}
}
