/*
 * Relays the android.ppmedia player's end-of-playback callback to PpVideoPlayer, which logs it and
 * notifies its completion listener.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnCompletionListener;

class PpCompletionListener implements OnCompletionListener {

	final PpVideoPlayer videoPlayer;

	PpCompletionListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoPlayer.notifyCompletion();
	}

}
