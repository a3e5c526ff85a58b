/*
 * Relays the platform media player's completion callback to LegacyVideoView's handleCompletion.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class SystemCompletionListener implements MediaPlayer.OnCompletionListener {

	final LegacyVideoView videoView;

	SystemCompletionListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.handleCompletion();
	}

}
