/*
 * Queued by the binder's pauseAll; on the worker thread it calls the service's pauseAll.
 */
package com.zalnera.androidphone.ui.download.extend;

class PauseAllRunnable implements Runnable {
	final DownloadServiceBinder binder;

	PauseAllRunnable(DownloadServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.service.pauseAll();
	}
}
