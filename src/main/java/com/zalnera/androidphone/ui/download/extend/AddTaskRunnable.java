/*
 * Carries a task and its listener from the binder's addTask onto the worker thread, where run
 * hands both to the service's addTask.
 */
package com.zalnera.androidphone.ui.download.extend;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class AddTaskRunnable implements Runnable {
	final DownloadInfo task;
	final DownloadListener2 listener;
	final DownloadServiceBinder binder;

	AddTaskRunnable(DownloadServiceBinder binder, DownloadInfo task,
			DownloadListener2 listener) {
		this.binder = binder;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public void run() {
		binder.service.addTask(task, listener);
	}
}
