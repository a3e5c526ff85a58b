/*
 * Dialog button handler that opens the wireless or top-level settings screen through
 * UnicomDialogs.openWirelessSettings using its stored context.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class NetworkSettingsListener implements DialogInterface.OnClickListener {
	final Context context;

	NetworkSettingsListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.openWirelessSettings(this.context);
	}
}
