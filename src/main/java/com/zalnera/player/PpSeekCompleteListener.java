/*
 * On seek completion, first notifies PpVideoPlayer's seek listener, then, if a subtitle display is
 * attached, moves it to the native player's current position in milliseconds.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnSeekCompleteListener;

class PpSeekCompleteListener implements OnSeekCompleteListener {

	final PpVideoPlayer videoPlayer;

	PpSeekCompleteListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		videoPlayer.notifySeekComplete();
		if (videoPlayer.playerListener != null) {
			videoPlayer.playerListener.seekToMillis(mp.getCurrentPosition());
		}
	}

}
