/*
 * Posted to the UI thread by SplashThread so that updateNetworkUi runs there.
 */
package com.zalnera.androidphone.ui;

class SplashRunnable implements Runnable {
	final SplashThread thread;

	SplashRunnable(SplashThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.updateNetworkUi();
	}
}
