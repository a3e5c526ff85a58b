package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {

	/**
	 * Empty body: AlertDialog closes itself after a button click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
