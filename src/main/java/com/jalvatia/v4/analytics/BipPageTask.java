/*
 * Defers a page switch to the worker thread, where the tracker updates its current page and page
 * timer.
 */
package com.jalvatia.v4.analytics;

import android.content.Context;

final class BipPageTask implements Runnable {
	final Context context;
	final String pageName;

	BipPageTask(Context con, String page) {
		this.context = con;
		this.pageName = page;
	}

	public void run() {
		BipTracker.instance.recordPageChange(this.context, this.pageName);
	}
}
