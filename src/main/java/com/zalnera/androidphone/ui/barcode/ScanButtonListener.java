package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;
import android.view.View;

/**
 * The scan screen's help button: opens the scanning help.
 */
class ScanButtonListener implements View.OnClickListener {
	final BarcodeCaptureActivity activity;

	ScanButtonListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BarcodeHelpActivity.class));
	}
}
