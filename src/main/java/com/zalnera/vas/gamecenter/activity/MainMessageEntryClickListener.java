/*
 * Opens the message center from a main-screen entry, but only when checkNetwork passes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

class MainMessageEntryClickListener implements View.OnClickListener {

	final GCMainActivity activity;

	MainMessageEntryClickListener(GCMainActivity activity) {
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
