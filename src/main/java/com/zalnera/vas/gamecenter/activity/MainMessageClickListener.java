/*
 * Opens the message center from the main screen, but only when checkNetwork passes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

class MainMessageClickListener implements View.OnClickListener {

	final GCMainActivity activity;

	MainMessageClickListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkNetwork()) {
			GCMessageCenterActivity.start(activity);
		}

	}

}
