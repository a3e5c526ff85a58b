/*
 * Forwards buffering percentages from the platform android.media player to LegacyVideoView's
 * handleBufferingUpdate.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class SystemBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final LegacyVideoView videoView;

	SystemBufferingListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.handleBufferingUpdate(percent);
	}
}
