/*
 * Pauses banner auto-advance while the user touches the banner and restarts it three seconds after
 * the touch ends.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {

	final GCMainActivity activity;

	BannerTouchListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			GCMainActivity.autoScroll = false;
			// Drops any queued advance so BannerHandler does not move the page under the finger.
			activity.handler.removeMessages(100);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			// Clears pending messages before re-sending so only one delayed 100 chain runs.
			activity.handler.removeMessages(100);
			GCMainActivity.autoScroll = true;
			activity.handler.sendEmptyMessageDelayed(100, 3000);
			break;
		}
		// Returning false leaves the event for the pager to scroll.
		return false;
	}

}
