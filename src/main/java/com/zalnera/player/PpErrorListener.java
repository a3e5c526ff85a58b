/*
 * Logs each android.ppmedia player error with both codes, then lets PpVideoPlayer dispatch it; the
 * boolean given back to the native player comes from handleError.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnErrorListener;

import com.zalnera.android.util.AppLog;

class PpErrorListener implements OnErrorListener {

	final PpVideoPlayer videoPlayer;

	PpErrorListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		AppLog.error("Error: " + framework_err + "," + impl_err);
		return videoPlayer.handleError(framework_err, impl_err);
	}

}
