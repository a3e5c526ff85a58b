/*
 * While ads are enabled, the transparent overlay consumes touches so they never reach the ad
 * beneath. A press shows the information dialog, and lifts and moves are swallowed.
 */
package com.zalnera.androidphone.ui.ad;

import android.view.MotionEvent;
import android.view.View;

class TencentAdTouchListener implements View.OnTouchListener {
	final TencentAdManagerView manager;

	TencentAdTouchListener(TencentAdManagerView manager) {
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When ads are disabled every touch returns false, so it passes through to the ad view
		// underneath.
		if (!TencentAdManagerView.isAdDisabled(manager.context)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				TencentAdManagerView.showAlertDialog(manager.context);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
		}
		return false;
	}
}
