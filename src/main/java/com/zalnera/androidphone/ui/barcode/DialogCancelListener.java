/*
 * Dismissing the scanned-text dialog builds a fresh CaptureHandler from the activity's saved
 * formats, hints and character set, which restarts the preview and frame-by-frame decoding.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Closing the scanned-text dialog goes back to scanning.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final BarcodeCaptureActivity activity;

	DialogCancelListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.handler = new CaptureHandler(activity, activity.decodeFormats, activity.decodeHints,
				activity.characterSet, activity.cameraManager);
	}
}
