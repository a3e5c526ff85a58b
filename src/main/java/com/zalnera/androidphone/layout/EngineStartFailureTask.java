/*
 * Runnable for a failed engine start: shows a failure toast from string resources, logs the error,
 * then finishes the host activity, ending playback entirely.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.dialog.DialogFactory;

/**
 * P2PEngine start failure task.
 */
class EngineStartFailureTask implements Runnable {

	final ChannelVideoView view;

	EngineStartFailureTask(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		DialogFactory.makeToast(view.getContext().getString(R.string.app_v4_p2p_initiating_failed),
				view.getContext());
		AppLog.error("start P2PEngine error");
		view.activity.finish();
	}
}
