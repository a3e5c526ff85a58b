// Stand-in for the Getui push SDK's entry (com.igexin.slavesdk.MessageManager). The push service
// and its servers are not rebuilt: this keeps whether the app asked for the service to run.
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

	private static final MessageManager instance = new MessageManager();
	private boolean running;

	public static MessageManager getInstance() {
		return instance;
	}

	public synchronized void initialize(Context context) {
		running = true;
	}

	public synchronized void stopService(Context context) {
		running = false;
	}
}
