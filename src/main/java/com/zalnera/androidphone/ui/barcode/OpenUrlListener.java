/*
 * On the dialog's button, views the scanned URL in another app and then closes the scan screen.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.AppLog;

/**
 * Opens a scanned web address in the browser.
 */
class OpenUrlListener implements DialogInterface.OnClickListener {
	final BarcodeCaptureActivity activity;
	final String url;

	OpenUrlListener(BarcodeCaptureActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// With no app to open the address, the failure is only logged.
			AppLog.error(e.toString());
		}
		// The screen closes whether or not an app opened the address.
		activity.finish();
	}
}
