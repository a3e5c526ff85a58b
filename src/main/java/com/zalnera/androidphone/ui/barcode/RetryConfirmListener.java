package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Retry after a failed remote login sends the login to the device again.
 */
class RetryConfirmListener implements DialogInterface.OnClickListener {
	final BarcodeCaptureActivity activity;

	RetryConfirmListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginCheckTask(activity).execute("");
	}
}
