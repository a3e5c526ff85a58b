package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadingItemTouchListener implements android.view.View.OnTouchListener {


	DownloadingItemTouchListener(DownloadingListAdapter downloadinglistadapter) {
		adapter = downloadinglistadapter;
	}

	/**
	 * Shows the cover while pressed. Returning false lets the row's click and long-click listeners
	 * still receive the events.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		View view1 = view
				.findViewById(ResourceUtil
						.getViewId("gc_main_downloading_item_icon_cover"));
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN
				|| motionevent.getAction() == MotionEvent.ACTION_MOVE)
			view1.setVisibility(View.VISIBLE);
		else
			view1.setVisibility(View.INVISIBLE);
		return false;
	}


	final DownloadingListAdapter adapter;
}
