/*
 * Press highlight for a downloaded-games row: the icon cover is visible on down and move and
 * invisible for every other touch action.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadedCoverTouchListener implements View.OnTouchListener {

	final DownloadedGamesAdapter holder;

	DownloadedCoverTouchListener(DownloadedGamesAdapter adapter) {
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
		// Returning true consumes the touch, so the row's own click and long-click handling is not
		// reached through it.
		return true;
	}
}
