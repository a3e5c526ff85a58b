/*
 * Verifies a key and secret against the provider in OAuth10Activity's static field, away from the
 * UI thread and with a progress dialog shown around the call. It then posts the boolean outcome to
 * the UI thread through AuthResultRunnable.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

class AuthThread extends Thread {
	/**
	 * Weak, so the thread does not keep a closed activity alive; if it was collected, get()
	 * returns null and the resulting exception is only logged.
	 */
	WeakReference<OAuth10Activity> activityRef;

	private String key;

	private String secret;

	AuthThread(OAuth10Activity activity, String key, String secret) {
		super();
		this.activityRef = new WeakReference<OAuth10Activity>(activity);
		this.key = key;
		this.secret = secret;
	}

	public void run() {
		try {
			activityRef.get().showProgressDialog();
			boolean rlt = OAuth10Activity.provider.verify(key, secret);
			activityRef.get().dismissProgressDialog();
			activityRef.get().runOnUiThread(
					new AuthResultRunnable(AuthThread.this, rlt));
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
