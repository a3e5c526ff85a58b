/*
 * Logs each platform media player error with both codes and returns LegacyVideoView's handleError
 * result, telling the platform whether the error was handled.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.AppLog;

class SystemErrorListener implements MediaPlayer.OnErrorListener {

	final LegacyVideoView videoView;

	SystemErrorListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		AppLog.error("Error: " + framework_err + "," + impl_err);
		return videoView.handleError(framework_err, impl_err);
	}

}
