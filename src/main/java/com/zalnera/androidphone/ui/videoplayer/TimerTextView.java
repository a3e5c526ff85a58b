/*
 * Text view whose ticks come from a TimerHandler. Attaching to a window queues message 0, and
 * detaching removes any pending message 0; attached follows that state.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * timer text view
 */
public class TimerTextView extends TextView {
	int elapsed;
	private Handler tickHandler = new TimerHandler(this);
	
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	boolean attached;
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		tickHandler.sendEmptyMessage(0);
		attached = true;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		tickHandler.removeMessages(0);
		attached = false;
	}
}
