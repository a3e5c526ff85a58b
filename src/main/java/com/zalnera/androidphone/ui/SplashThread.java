/*
 * Waits two seconds on its own thread, then posts SplashRunnable to the UI thread to update
 * FirstActivity's network UI, unless the activity is finishing. An interrupt is logged and skips
 * the update.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.AppLog;

class SplashThread extends Thread {
	
	final FirstActivity activity;

	SplashThread(FirstActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			sleep(2000L);
			if (!activity.isFinishing()) {
				activity.runOnUiThread(new SplashRunnable(this));
			}
		} catch (InterruptedException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
