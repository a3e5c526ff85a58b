/*
 * Calls the service's pauseAll, empties the callback, listener and task maps, then requests a stop
 * of the worker. The worker loop checks that flag before it takes another action, so anything
 * still queued is left unrun.
 */
package com.zalnera.androidphone.ui.download.extend;

class ResetStateRunnable implements Runnable {
	final DownloadManagerService service;

	ResetStateRunnable(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.pauseAll();
		if (service.callbacks != null) {
			service.callbacks.clear();
		}
		if (service.listeners != null) {
			service.listeners.clear();
		}
		if (service.taskMap != null) {
			service.taskMap.clear();
		}
		service.worker.requestStop();
	}
}
