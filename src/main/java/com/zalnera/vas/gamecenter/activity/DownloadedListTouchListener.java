package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the page's vertical scrolling from taking a sideways drag of the downloaded games strip.
 */
class DownloadedListTouchListener implements View.OnTouchListener {

	final GCMainActivity activity;

	DownloadedListTouchListener(GCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
