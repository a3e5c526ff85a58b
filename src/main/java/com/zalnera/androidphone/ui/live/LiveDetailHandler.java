/*
 * Runs the activity's updateLayout when message 1009 arrives, but not once the activity is
 * finishing, so a delayed relayout never reaches a closing screen.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1009: the delayed relayout after the screen turned.
 */
class LiveDetailHandler extends Handler {
	final LiveDetailActivity activity;

	LiveDetailHandler(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1009 && !activity.isFinishing()) {
			activity.updateLayout();
		}
	}
}
