/*
 * Forwards buffering progress from the android.ppmedia player to PpVideoPlayer, which stores the
 * percentage and passes it to its own listener.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnBufferingUpdateListener;

class PpBufferingListener implements OnBufferingUpdateListener {

	final PpVideoPlayer videoPlayer;

	PpBufferingListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoPlayer.notifyBufferingUpdate(percent);
	}

}
