/*
 * Dialog button handler that finishes the activity it was built with, whichever button was
 * clicked.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityCloseListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ActivityCloseListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
