/*
 * Handles an ad playback error by logging it and asking the view's ad control listener for cached
 * content, then returns true whatever the error codes are.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.player.PlayerErrorListener;
import com.zalnera.player.VideoPlayer;

/**
 * Ad player error listener.
 */
class AdErrorListener implements PlayerErrorListener {

	final ChannelVideoView view;

	AdErrorListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(VideoPlayer player, int what, int extra) {
		AppLog.error("zhangsan 播放广告发生错误");
		if (null != view.adControlListener) {
			view.adControlListener.onRequestCached();
		}
		return true;
	}
}
