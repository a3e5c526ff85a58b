/*
 * Shows a short toast with a fixed message over AboutUsActivity; Toast needs a Looper thread, so
 * run it on the main thread.
 */
package com.zalnera.androidphone.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final AboutUsActivity activity;
	final String message;

	ToastRunnable(AboutUsActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
