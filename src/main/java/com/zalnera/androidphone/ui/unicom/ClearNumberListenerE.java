package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;

final class ClearNumberListenerE implements DialogInterface.OnClickListener {
	final Context context;

	ClearNumberListenerE(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the Unicom screen through UnicomDialogs.
		UnicomDialogs.openUnicomActivity(this.context);
	}

}
