/*
 * Passes the platform player's new video width and height to LegacyVideoView's
 * handleVideoSizeChanged.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class SystemVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final LegacyVideoView videoView;

	SystemVideoSizeListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoView.handleVideoSizeChanged(width, height);
	}
}
