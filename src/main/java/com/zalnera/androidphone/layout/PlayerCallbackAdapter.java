package com.zalnera.androidphone.layout;

import com.jalvatia.v4.controller.DanmakuCallback;
import com.jalvatia.v4.danmaku.DanmakuClock;

class PlayerCallbackAdapter implements DanmakuCallback {
	final VideoPlayerFragment fragment;
	
	PlayerCallbackAdapter(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onUpdate(DanmakuClock clock) {
	}
	
	/**
	 * Danmaku display starts only once the source reports prepared. Clock updates are ignored.
	 */
	@Override
	public void onPrepared() {
		fragment.danmakuView.startDanmaku();
	}
}
