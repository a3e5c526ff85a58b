/*
 * Dialog button handler that starts UnicomActivity and then finishes the stored activity,
 * whichever button was clicked.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class UnicomActivityOpenListener implements
		DialogInterface.OnClickListener {
	final Activity activity;

	UnicomActivityOpenListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openUnicomActivity(this.activity);
		this.activity.finish();
	}
}
