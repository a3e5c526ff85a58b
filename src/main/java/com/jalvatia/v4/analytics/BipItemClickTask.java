/*
 * Captures a content click so the singleton tracker records it later on the worker thread instead
 * of on the caller's thread.
 */
package com.jalvatia.v4.analytics;

import android.content.Context;

import com.jalvatia.v4.stream.AdBase;

final class BipItemClickTask implements Runnable {
	final Context context;
	final AdBase item;
	final String section;

	BipItemClickTask(Context con, AdBase item, String section) {
		this.context = con;
		this.item = item;
		this.section = section;
	}

	public void run() {
		BipTracker.instance.recordItemClick(this.context, this.item, this.section);
	}
}
