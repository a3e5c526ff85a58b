package com.zalnera.androidphone.ui.live;

/**
 * A background load that can be cancelled; a cancelled task posts no result.
 */
abstract class BaseLoadTask implements Runnable {
	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	static void cancelTask(BaseLoadTask task) {
		if (task != null) {
			task.cancel();
		}
	}
}
