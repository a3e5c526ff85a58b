package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final Activity activity;
	
	FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Settings are opened before this activity is finished.
		UnicomDialogs.openWirelessSettings(activity);
		activity.finish();
	}

}
