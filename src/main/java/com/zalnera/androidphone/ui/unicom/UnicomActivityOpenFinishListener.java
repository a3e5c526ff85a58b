/*
 * Dialog button handler that starts UnicomActivity through UnicomDialogs.openUnicomActivity, then
 * finishes the activity it was built with.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class UnicomActivityOpenFinishListener implements
		DialogInterface.OnClickListener {
	final Activity activity;

	UnicomActivityOpenFinishListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openUnicomActivity(this.activity);
		this.activity.finish();
	}
}
