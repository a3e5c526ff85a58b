/*
 * Passes platform media player info events to LegacyVideoView and returns its handleInfo answer to
 * the platform.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class SystemInfoListener implements MediaPlayer.OnInfoListener {

	final LegacyVideoView videoView;

	SystemInfoListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return videoView.handleInfo(what, extra);
	}
}
