/*
 * Defers an action event to the tracker's worker thread, where it is recorded in queue order.
 */
package com.jalvatia.v4.analytics;

import android.content.Context;

final class BipMoveTask implements Runnable {
	final Context context;
	/**
	 * Holds the constructor's action argument, which recordAction turns into the event location.
	 */
	final String pageName;
	final ActionType action;
	final String url;

	BipMoveTask(Context con, String action, ActionType type, String info) {
		this.context = con;
		this.pageName = action;
		this.action = type;
		this.url = info;
	}

	public void run() {
		BipTracker.instance.recordAction(this.context, this.pageName, this.action,this.url);
	}
}
