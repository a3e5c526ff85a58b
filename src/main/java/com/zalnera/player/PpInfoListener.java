/*
 * Passes native info events to PpVideoPlayer and returns its info listener's answer, or false when
 * none is set.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnInfoListener;

class PpInfoListener implements OnInfoListener {

	final PpVideoPlayer videoPlayer;

	PpInfoListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return videoPlayer.notifyInfo(what, extra);
	}

}
