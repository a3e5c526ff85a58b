/*
 * Dialog button handler that finishes the stored activity when clicked, regardless of the dialog
 * or button index.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class LeaveListener implements DialogInterface.OnClickListener {
	final Activity activity;

	LeaveListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
