/*
 * Dialog button handler that finishes the activity it was built with on any click of its button.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ExitListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
