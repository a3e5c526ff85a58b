/*
 * On the worker thread, calls the service's scanMediaStore with true, where PendingScanTask passes
 * false.
 */
package com.zalnera.androidphone.ui.download.extend;

class RescanTask implements Runnable {
	final RescanListener owner;

	RescanTask(RescanListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.service.scanMediaStore(true);
	}
}
