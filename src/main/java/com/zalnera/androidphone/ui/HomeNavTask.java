/*
 * Runnable posted by AdSkipThread that calls enterApp on the referenced activity from the UI
 * thread.
 */
package com.zalnera.androidphone.ui;

class HomeNavTask implements Runnable {

	final AdSkipThread thread;
	
	HomeNavTask(AdSkipThread thread){
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activityRef.get().enterApp();
	}
	
}
