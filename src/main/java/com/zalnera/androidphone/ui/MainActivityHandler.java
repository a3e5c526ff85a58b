/*
 * Handler tied to MainFragmentActivity, using the Looper of the thread that constructs it;
 * handleMessage acts on no msg.what value.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
	
	final MainFragmentActivity activity;
	
	MainActivityHandler(final MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
