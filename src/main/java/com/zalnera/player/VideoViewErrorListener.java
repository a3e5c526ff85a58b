/*
 * Decides how BaseVideoView reacts to player errors, returning whether the error counts as
 * handled.
 */
package com.zalnera.player;

import android.ppmedia.MeetSDK;
import android.view.View;

import com.zalnera.android.util.AppLog;

class VideoViewErrorListener implements PlayerErrorListener {

	final BaseVideoView videoView;

	VideoViewErrorListener(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * 处理播放过程中发生的错误.
	 * 
	 * @param player
	 *            出现问题的播放器
	 * @param framework_err
	 *            框架错误
	 * @param impl_err
	 *            接口错误
	 * @return 是否已处理
	 */
	@Override
	public boolean onError(final VideoPlayer player, int framework_err, int impl_err) {
		boolean handled = true;
		// Code -200 from a PpVideoPlayer triggers recovery instead of reporting: the view drops
		// hardware surface mode, zeroes its recorded sizes and flags, and hides then shows itself
		// around the surface type change.
		if (player instanceof PpVideoPlayer && framework_err == -200) {
			videoView.hardwareSurface = false;
			videoView.errorRecovering = true;
			videoView.httpMp4Flag = 0;
			videoView.httpMp4Flag2 = 0;
			videoView.surfaceWidth = 0;
			videoView.surfaceHeight = 0;
			videoView.pendingSurfaceReset = true;
			videoView.setVisibility(View.INVISIBLE);
			MeetSDK.setSurfaceType(videoView.getHolder(), videoView.hardwareSurface);
			videoView.setVisibility(View.VISIBLE);

		} else {
			AppLog.error("Error: " + framework_err + "," + impl_err);
			// Errors from a player other than the current one, and code -38, stay handled without
			// calling the view.
			if (player == videoView.player) {
				if (framework_err == -38) {
					/* -38 错误不处理 */
				} else {
					handled = videoView.handleError(player, framework_err, impl_err);
				}
			}
		}
		return handled;
	}
}
