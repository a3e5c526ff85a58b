/*
 * When the dialog is dismissed, sets the activity's checking flag to true and cancels its pending
 * checkResult.
 */
package com.zalnera.androidphone.ui;

import android.content.DialogInterface;

import com.zalnera.android.util.AppLog;

class AboutUsDismissListener implements DialogInterface.OnDismissListener {
	
	final AboutUsActivity activity;
	
	AboutUsDismissListener(final AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppLog.error("Sam: onDIssmiss");
		activity.checking = true;
		// A null checkResult is skipped, so a dismissal with no check in flight does nothing more.
		if (activity.checkResult != null) {
			activity.checkResult.cancel();
		}
	}
}
