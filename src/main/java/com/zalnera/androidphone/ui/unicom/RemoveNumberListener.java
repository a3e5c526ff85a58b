package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class RemoveNumberListener implements DialogInterface.OnClickListener {
	final Context context;

	RemoveNumberListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens app settings through UnicomDialogs.
		UnicomDialogs.openAppSettings(this.context);
	}

}
