/*
 * Dialog button handler that opens the app's SettingsActivity through
 * UnicomDialogs.openAppSettings, using the context captured at construction.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class AppSettingsListener implements DialogInterface.OnClickListener {
	final Context context;

	AppSettingsListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openAppSettings(this.context);
	}
}
