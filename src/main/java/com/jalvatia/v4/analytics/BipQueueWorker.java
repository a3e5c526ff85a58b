package com.jalvatia.v4.analytics;

import android.ppmedia.util.LogUtils;

/**
 * Runs tasks one at a time in FIFO order; a failing task is logged and skipped. When idle, it
 * flushes once more than 1024 chars are buffered, unless a send that threw left sending set, and
 * otherwise waits for enqueue.
 */
class BipQueueWorker implements Runnable {
	final BipTracker tracker;

	BipQueueWorker(BipTracker tracker) {
		this.tracker = tracker;
	}

	public void run() {
		while (!BipTracker.stopped) {
			try {
				synchronized (tracker.taskQueue) {
					if (tracker.taskQueue.size() > 0) {
						Runnable task;
						// under the lock that enqueue adds with
						synchronized (tracker) {
							task = tracker.taskQueue.remove(0);
						}
						try {
							task.run();
						} catch (Exception e) {
							LogUtils.error("bip add error!");
						}
					} else {
						if (tracker.pending.length() > 1024 && !BipTracker.sending)
							tracker.flush();
						else {
							synchronized (tracker.worker) {
								tracker.waiting = true;
								if (tracker.taskQueue.size() == 0)
									tracker.worker.wait();
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("bip error!");
			}
		}
	}
}
