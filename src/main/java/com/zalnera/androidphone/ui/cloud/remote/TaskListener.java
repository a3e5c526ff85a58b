/*
 * Steps a RemoteTask drives for one path: execute, error on failure, then finish.
 */
package com.zalnera.androidphone.ui.cloud.remote;

public interface TaskListener {
	
	void onExecute(final String filePath);
	
	void onError();
	
	void onFinish(final String filePath);
}
