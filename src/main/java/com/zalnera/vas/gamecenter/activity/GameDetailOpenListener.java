/*
 * Opens the detail page of the main screen's recommended game, but only when checkNetwork passes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

class GameDetailOpenListener implements View.OnClickListener {

	final GCMainActivity activity;

	GameDetailOpenListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkNetwork()) {
			GCGameDetailActivity.launch(activity, activity.recommended.gameId);
		}
	}
}
