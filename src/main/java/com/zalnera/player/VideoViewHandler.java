/*
 * Message handler for BaseVideoView: message 0 calls handleStart, message 1 clears the
 * release-thread reference, and other codes are ignored.
 */
package com.zalnera.player;

import android.os.Handler;
import android.os.Message;

class VideoViewHandler extends Handler {
	final BaseVideoView videoView;

	VideoViewHandler(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			videoView.handleStart();
		} else if (msg.what == 1) {
			// 播放器已在后台线程释放完毕
			videoView.releaseThread = null;
		}
	}
}
