/*
 * Dialog button handler that opens the wireless or top-level settings screen, then finishes the
 * activity it was built with.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class SettingsFinishListener implements DialogInterface.OnClickListener {
	final Activity activity;

	SettingsFinishListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openWirelessSettings(this.activity);
		this.activity.finish();
	}
}
