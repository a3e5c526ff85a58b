/*
 * Away from the UI thread, asks the activity's provider for its request URL while a progress
 * dialog is shown, then hands that URL to OAuth10ResultRunnable on the UI thread. Any failure is
 * only logged, including an activity that has already been collected.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

class FetchThread extends Thread {
	WeakReference<OAuth10Activity> activityRef;

	FetchThread(OAuth10Activity activity) {
		super();
		this.activityRef = new WeakReference<OAuth10Activity>(activity);
	}

	public void run() {
		try {
			activityRef.get().showProgressDialog();
			final String url = activityRef.get().provider.getRequestUrl();
			activityRef.get().dismissProgressDialog();
			activityRef.get().runOnUiThread(new OAuth10ResultRunnable(FetchThread.this, url));
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
