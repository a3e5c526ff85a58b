/*
 * Runnable that closes a login progress dialog, skipping the dismiss when the dialog is null or
 * the activity is finishing.
 */
package com.zalnera.androidphone.ui.login;

import android.app.ProgressDialog;

class DismissDialogTask implements Runnable {
	final LoginActivity activity;
	final ProgressDialog dialog;
	
	DismissDialogTask(LoginActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void run() {
		if (dialog != null && !activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
