package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class ClearNumberListener implements DialogInterface.OnClickListener {
	final Context context;

	ClearNumberListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens wireless settings through UnicomDialogs.
		UnicomDialogs.openWirelessSettings(this.context);
	}

}
