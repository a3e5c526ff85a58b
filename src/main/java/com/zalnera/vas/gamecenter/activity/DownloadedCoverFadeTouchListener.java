/*
 * Touch handler for a downloaded-games row that shows its icon cover while a finger is down or
 * moving and hides it on any other action, such as up or cancel.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadedCoverFadeTouchListener implements View.OnTouchListener {

	final DownloadedGamesAdapter holder;

	DownloadedCoverFadeTouchListener(DownloadedGamesAdapter adapter) {
		holder = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		View cover = view.findViewById(ResourceUtil
				.getViewId("gc_main_downloaded_item_icon_cover"));
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
			cover.setVisibility(View.VISIBLE);
		else
			cover.setVisibility(View.INVISIBLE);
		// Returning true consumes every event, so the view's own click and long-click handling
		// never sees this touch.
		return true;
	}
}
