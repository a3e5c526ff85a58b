package com.zalnera.androidphone.ui.download.extend;

import android.ppmedia.util.LogUtils;

/**
 * Single consumer that runs queued actions one at a time, oldest first.
 */
class TaskQueueThread extends Thread {
	final DownloadManagerService service;

	private boolean stopRequested = false;

	TaskQueueThread(DownloadManagerService service) {
		this.service = service;
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	public void requestStop() {
		stopRequested = true;
	}

	@Override
	public void run() {
		while (!isStopRequested()) {
			Runnable action = null;
			try {
				synchronized (service.pendingActions) {
					if (service.pendingActions.size() > 0) {
						action = service.pendingActions.remove(0);
						try {
							// The action runs while the queue lock is held. A failing action is
							// logged and skipped, and the loop goes on.
							action.run();
						} catch (Exception e) {
							LogUtils.error("add task error!");
						}

					} else {
						synchronized (service.worker) {
							// Sleeps on the worker's monitor until notified, or a second at most:
							// an action queued between the size check above and this wait
							// notifies no one, and would wait for the next action.
							service.worker.wait(1000);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("update download error! " + e);
			}
		}
	}
}
