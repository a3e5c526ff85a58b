/*
 * Runs a TaskListener's work for one key, sending thrown exceptions and data-layer failures to
 * onError and then calling onFinish; setListener must be called before run or onFailure.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.zalnera.android.data.handler.FailureCallback;

public class RemoteTask implements FailureCallback, Runnable {
	private String key;
	
	public RemoteTask(String key){
		this.key = key;
	}

	private TaskListener listener;

	@Override
	public void onFailure() {
		listener.onError();
	}
	
	public void setListener(TaskListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			listener.onExecute(key);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		}
		listener.onFinish(key);
	
	}

}
