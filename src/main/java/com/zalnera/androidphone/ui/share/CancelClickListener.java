/*
 * Closes the share dialog on cancel, setting result code 0 (the value of RESULT_CANCELED) before
 * finishing.
 */
package com.zalnera.androidphone.ui.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShareDialogActivity activity;

	CancelClickListener(ShareDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}
}
