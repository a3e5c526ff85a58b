package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the error dialog closes the scan screen as OK does.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final BarcodeCaptureActivity activity;

	DialogKeyListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
