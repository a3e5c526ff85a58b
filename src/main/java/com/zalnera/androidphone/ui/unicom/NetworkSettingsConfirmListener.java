/*
 * Dialog button handler that opens the wireless or top-level settings screen via
 * UnicomDialogs.openWirelessSettings; it does not finish any activity.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class NetworkSettingsConfirmListener implements
		DialogInterface.OnClickListener {
	final Context context;

	NetworkSettingsConfirmListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openWirelessSettings(this.context);
	}
}
