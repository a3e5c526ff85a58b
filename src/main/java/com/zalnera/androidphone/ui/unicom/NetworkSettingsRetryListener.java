/*
 * Dialog button handler that calls UnicomDialogs.openWirelessSettings with the stored context; no
 * activity is finished by the click.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class NetworkSettingsRetryListener implements
		DialogInterface.OnClickListener {
	final Context context;

	NetworkSettingsRetryListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openWirelessSettings(this.context);
	}
}
