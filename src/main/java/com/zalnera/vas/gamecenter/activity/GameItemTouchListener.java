/*
 * Shows a cover view over a game item while it is pressed or dragged, and hides it on any other
 * action.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.util.ResourceUtil;

class GameItemTouchListener implements View.OnTouchListener {

	final GCMainActivity activity;

	GameItemTouchListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The cover is looked up inside the touched view, so each item needs a child with this id.
		View cover = v.findViewById(ResourceUtil
				.getViewId("gc_main_game_rec_item_icon_cover"));
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			cover.setVisibility(View.VISIBLE);
		} else {
			cover.setVisibility(View.INVISIBLE);
		}

		// Returning false lets clicks and scrolling still reach the item.
		return false;
	}

}
