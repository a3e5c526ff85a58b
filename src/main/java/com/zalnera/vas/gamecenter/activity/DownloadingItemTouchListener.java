/*
 * Shows a downloading row's icon cover while it is pressed or moving and hides it on up, cancel or
 * any other action.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class DownloadingItemTouchListener implements android.view.View.OnTouchListener {


	DownloadingItemTouchListener(DownloadingListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		View cover = view
				.findViewById(ResourceUtil
						.getViewId("gc_main_downloading_item_icon_cover"));
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
			cover.setVisibility(View.VISIBLE);
		else
			cover.setVisibility(View.INVISIBLE);
		// Returning false lets the event go on to the row, so the click and long-click listeners
		// the adapter sets still fire.
		return false;
	}


	final DownloadingListAdapter adapter;
}
