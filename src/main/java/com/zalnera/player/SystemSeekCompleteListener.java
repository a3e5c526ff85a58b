package com.zalnera.player;

import android.media.MediaPlayer;

/**
 * Forwards system seek completion to the view.
 */
class SystemSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final LegacyVideoView videoView;

	SystemSeekCompleteListener(LegacyVideoView legacyVideoView) {
		this.videoView = legacyVideoView;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		videoView.handleSeekComplete();
	}

}
