/*
 * Dialog button handler that finishes the activity it was built with, ignoring which button fired.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	QuitListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
