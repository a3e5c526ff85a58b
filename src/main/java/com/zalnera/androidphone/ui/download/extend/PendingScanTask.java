/*
 * Runs on the worker thread and calls the service's scanMediaStore with false.
 */
package com.zalnera.androidphone.ui.download.extend;

class PendingScanTask implements Runnable {
	final PendingScanListener owner;

	PendingScanTask(PendingScanListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.service.scanMediaStore(false);
	}
}
