/*
 * When the player is prepared, resumes the view if the activity had paused and clears that flag,
 * then hides all controller UI and rechecks playback.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.player.VideoPlayer;

/**
 * Player start listener.
 */
class PlayerStartListener implements com.zalnera.player.PlayerPreparedListener {

	final ChannelVideoView view;

	PlayerStartListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(VideoPlayer player) {
		if (view.activityPaused) {
			view.onActivityResume();
			view.activityPaused = false;
		}

		view.playerController.hideAll();
		view.checkPlaying();
	}
}
