package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadedCoverTouchListener implements View.OnTouchListener {

	final DownloadedGamesAdapter holder;

	DownloadedCoverTouchListener(DownloadedGamesAdapter downloadeditemholder) {
		holder = downloadeditemholder;
	}

	/**
	 * Shows the icon cover while pressed or moving and hides it on any other action. Returning
	 * true consumes every event, so this view gets no click.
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
