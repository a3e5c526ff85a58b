/*
 * Runnable posted by InitThread that calls enterApp on the referenced activity from the UI thread.
 */
package com.zalnera.androidphone.ui;

class InitHomeTask implements Runnable {

	final InitThread thread;
	
	InitHomeTask(InitThread thread){
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activityRef.get().enterApp();
	}
	
}
