/*
 * Logs each new video size reported by the android.ppmedia player and passes width and height, in
 * that order, to PpVideoPlayer's size notification.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnVideoSizeChangedListener;

import com.zalnera.android.util.AppLog;

class PpVideoSizeListener implements OnVideoSizeChangedListener {

	final PpVideoPlayer videoPlayer;

	PpVideoSizeListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		AppLog.debug("width:" + width + ";height:" + height);
		videoPlayer.notifyVideoSizeChanged(width, height);
	}

}
