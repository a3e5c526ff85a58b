/*
 * Handles a main-player error by ending the session, then either replaying with a fallback player
 * or reporting the error to the player callback.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.player.VideoPlayer;

/**
 * Player error listener.
 */
class VideoErrorListener implements
		com.zalnera.player.PlayerErrorListener {

	final ChannelVideoView view;

	VideoErrorListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(VideoPlayer player, int what, int extra) {
		AppLog.error("onError");
		view.finishPlayback();
		// A retry needs both canRetry() and a fallback player; it marks errorType "5" and sets the
		// retry flags before replay().
		if (view.canRetry() == true && view.hasFallbackPlayer()) {
			view.statistics.errorType = "5";
			view.retried = true;
			view.setRetrying(true);
			view.replay();
		} else {
			view.playerCallback.onPlayError(2, what, extra);
		}
		return true;
	}
}
