/*
 * Queued by stop; setting stopped ends the worker loop after this task runs.
 */
package com.jalvatia.v4.analytics;

final class BipStopTask implements Runnable {
	BipStopTask() {
	}

	public void run() {
		BipTracker.stopped = true;
	}
}
