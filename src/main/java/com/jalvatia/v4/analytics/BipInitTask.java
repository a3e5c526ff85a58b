/*
 * Queued by start, it fills the tracker's common request parameters on the worker thread.
 */
package com.jalvatia.v4.analytics;

class BipInitTask implements Runnable {
	final BipTracker tracker;

	BipInitTask(BipTracker tracker) {
		this.tracker = tracker;
	}

	public void run() {
		tracker.fillCommonParams(tracker.context);
	}
}
