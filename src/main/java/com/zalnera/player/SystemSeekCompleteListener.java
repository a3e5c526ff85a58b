/*
 * Relays the platform media player's seek-complete callback to LegacyVideoView's
 * handleSeekComplete.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class SystemSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final LegacyVideoView videoView;

	SystemSeekCompleteListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		videoView.handleSeekComplete();
	}

}
