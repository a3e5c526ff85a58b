/*
 * Surface lifecycle callback for BaseVideoView: creation and destruction are forwarded to the
 * view, and each size change records the new size and may start playback.
 */
package com.zalnera.player;

import android.view.SurfaceHolder;

import com.zalnera.android.util.AppLog;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final BaseVideoView videoView;

	VideoSurfaceCallback(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		videoView.surfaceWidth = w;
		videoView.surfaceHeight = h;
		// Playback starts only when the new size equals the two httpMp4Flag values stored on the
		// view, the target state is 3 and nothing is playing yet.
		boolean hasValidSize = videoView.surfaceWidth == videoView.httpMp4Flag
				&& videoView.surfaceHeight == videoView.httpMp4Flag2;
		// 3: 目标状态为播放
		boolean isValidState = videoView.targetState == 3;
		if (hasValidSize && isValidState && !videoView.isVideoPlaying()) {
			videoView.startVideo();
		}
	}

	/**
	 * 在Surface创建完毕后调用.
	 * 
	 * @param holder SurfaceHolder.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLog.error("---surfaceCreated");
		videoView.onSurfaceCreated(holder);
	}

	/**
	 * surface 被销毁时调用.
	 * 
	 * @param holder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLog.error("---surfaceDestroyed");
		videoView.onSurfaceDestroyed(holder);
	}

}
