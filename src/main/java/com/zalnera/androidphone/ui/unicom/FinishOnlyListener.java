package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnlyListener implements DialogInterface.OnClickListener {

	final Activity activity;
	
	FinishOnlyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only finishes the given activity and opens nothing.
		activity.finish();
	}

}
