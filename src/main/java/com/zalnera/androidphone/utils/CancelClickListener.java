/*
 * Dialog button listener that cancels its dialog, whichever button was clicked.
 */
package com.zalnera.androidphone.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
