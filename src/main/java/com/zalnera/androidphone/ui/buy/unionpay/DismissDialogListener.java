/*
 * Dialog button listener that dismisses its dialog, keeping the PayResultReceiver it was built
 * with.
 */
package com.zalnera.androidphone.ui.buy.unionpay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final PayResultReceiver receiver;

	DismissDialogListener(PayResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
