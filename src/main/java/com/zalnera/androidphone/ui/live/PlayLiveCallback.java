/*
 * Action callback that, when run, asks the activity to play the captured live item at the captured
 * position, passing true as the last argument.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.ms.dmc.ActionCallback;
import com.jalvatia.v4.stream.LiveInfo;

class PlayLiveCallback implements ActionCallback {

	final LiveActivity activity;
	final LiveInfo info;
	final int position;

	PlayLiveCallback(LiveActivity activity, 
			LiveInfo info, int position) {
		this.activity = activity;
		this.info = info;
		this.position = position;
	}

	@Override
	public void run() {
		activity.playLive(info, position, true);
	}

}
