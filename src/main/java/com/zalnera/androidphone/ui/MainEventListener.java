/*
 * Draw callback for the main activity's danmaku view: once the view reports it is prepared,
 * drawing starts, and timer updates are ignored.
 */
package com.zalnera.androidphone.ui;

import com.jalvatia.v4.controller.DrawCallback;
import com.jalvatia.v4.model.PlaybackTimer;

class MainEventListener implements DrawCallback {
	
	final MainActivity activity;
	
	MainEventListener(final MainActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onTimerUpdate(PlaybackTimer timer) {
    	
    }

    @Override
    public void onPrepared() {
    	activity.danmakuView.start();
    }
}
