/*
 * Receives the result of UpdateManager.a for one UpdateInfo and moves it to the UI thread,
 * carrying the activity, the item and the whole list that UpdateResultRunnable needs.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.appstore.updatelib.ag;

import java.util.ArrayList;

final class UpdateCallback implements ag {

	final Activity activity;
	final UpdateInfo item;
	final ArrayList items;

	UpdateCallback(Activity activity, UpdateInfo item,
			ArrayList items) {
		this.activity = activity;
		this.item = item;
		this.items = items;
	}

	public void a(boolean success, Bundle result) {
		// Uses runOnUiThread because UpdateResultRunnable may open dialogs, which must happen on
		// the main thread.
		activity.runOnUiThread(new UpdateResultRunnable(this, success, result));
	}

}
