/*
 * Counts seconds on a TimerTextView: each message shows elapsed, increments it and queues the next
 * message 1000 ms later while the view is attached, so detaching stops the loop.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler{

	final TimerTextView view;
	
	TimerHandler(TimerTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		this.view.setText(this.view.elapsed + "");
		this.view.elapsed++;
		if (this.view.attached ) {
			this.sendEmptyMessageDelayed(0, 1000);
		}
	}

}
