package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadedCoverFadeTouchListener implements View.OnTouchListener {

	final DownloadedGamesAdapter holder;

	DownloadedCoverFadeTouchListener(DownloadedGamesAdapter downloadeditemholder) {
		holder = downloadeditemholder;
	}

	/**
	 * Same behaviour as DownloadedCoverTouchListener. Returning true consumes every event, so this
	 * view never receives a click or long click.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		View view1 = view.findViewById(ResourceUtil
				.getViewId("gc_main_downloaded_item_icon_cover"));
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN
				|| motionevent.getAction() == MotionEvent.ACTION_MOVE)
			view1.setVisibility(View.VISIBLE);
		else
			view1.setVisibility(View.INVISIBLE);
		return true;
	}
}
