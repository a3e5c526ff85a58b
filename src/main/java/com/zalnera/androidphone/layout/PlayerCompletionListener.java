/*
 * On playback completion, ends the session and reports state 5, then either hands off to
 * playerCallback.onPlayFinished or exits the player.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.player.PlaybackListener;
import com.zalnera.player.VideoPlayer;

class PlayerCompletionListener implements PlaybackListener {

	final ChannelVideoView view;

	PlayerCompletionListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(VideoPlayer player) {
		view.finishPlayback();
		view.playerCallback.onPlayStateChanged(5);
		// onPlayFinished runs only when an ad exists and there is either no play item or a next
		// program; every other case exits.
		if (view.playItem == null || view.playItem.hasNextProgram()) {
			if (view.hasAd()) {
				view.playerCallback.onPlayFinished();
			} else {
				view.exitPlayer();
			}
		} else {
			view.exitPlayer();
		}
	}
}
