/*
 * Background thread that passes the captured PeInfo to storePEInfo on the activity's
 * PassportClient instance, so that call runs off the caller's thread.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;

import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.stream.PeInfo;

final class ActivityTaskThread extends Thread {
	final Activity activity;
	final PeInfo task;
	ActivityTaskThread(Activity activity, PeInfo task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void run() {
		PassportClient.getInstance(activity).storePEInfo(task);
	}
}
