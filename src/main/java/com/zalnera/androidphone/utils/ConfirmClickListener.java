/*
 * Adapts a ConfirmListener to a dialog button: a click calls its onConfirm and ignores the dialog
 * and button, and does nothing when the callback is null.
 */
package com.zalnera.androidphone.utils;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmListener callback;

	ConfirmClickListener(ConfirmListener callback) {
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int id) {
		if (callback != null) {
			callback.onConfirm();
		}
	}

}
