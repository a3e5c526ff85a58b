/*
 * Draw callback that starts the fragment's danmaku view as soon as the drawing side reports it is
 * prepared.
 */
package com.zalnera.androidphone.layout;

import com.jalvatia.v4.controller.DrawCallback;
import com.jalvatia.v4.model.PlaybackTimer;

class PlayerCallbackAdapter implements DrawCallback {
	final VideoPlayerFragment fragment;
	
	PlayerCallbackAdapter(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTimerUpdate(PlaybackTimer clock) {
	}
	
	@Override
	public void onPrepared() {
		fragment.danmakuView.start();
	}
}
