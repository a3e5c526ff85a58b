package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * OK on the "device not found / no network" dialog closes the scan screen.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
	final BarcodeCaptureActivity activity;

	DialogOkListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
