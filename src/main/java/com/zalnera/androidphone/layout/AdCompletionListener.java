/*
 * When an ad finishes playing, logs the event and asks the view's ad control listener to fall
 * back; with no listener set, only the log runs.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.player.PlaybackListener;
import com.zalnera.player.VideoPlayer;

/**
 * Ad completion listener.
 */
class AdCompletionListener implements PlaybackListener {

	final ChannelVideoView view;

	AdCompletionListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(VideoPlayer player) {
		AppLog.info("zhangsan OnAdCompletionListener onCompletion");
		if (null != view.adControlListener)
			view.adControlListener.onRequestFallback();
	}
}
