/*
 * Dialog button handler that finishes the given activity on click, ignoring the dialog and which
 * button fired.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	CancelExitListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
