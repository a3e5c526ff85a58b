/*
 * Queued by the binder's setTaskPaused; on the worker thread it passes taskId and paused, which is
 * the client's rollback value, to the service's pauseTask.
 */
package com.zalnera.androidphone.ui.download.extend;

class SetPausedRunnable implements Runnable {
	final int taskId;
	final DownloadServiceBinder binder;
	final boolean paused;

	SetPausedRunnable(DownloadServiceBinder binder, int taskId, boolean paused) {
		this.binder = binder;
		this.taskId = taskId;
		this.paused = paused;
	}

	@Override
	public void run() {
		binder.service.pauseTask(taskId, paused);
	}
}
