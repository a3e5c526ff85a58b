package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Giving up after a failed remote login closes the scan screen.
 */
class RetryCancelListener implements DialogInterface.OnClickListener {
	final BarcodeCaptureActivity activity;

	RetryCancelListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
