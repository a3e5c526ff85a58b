package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.jalvatia.v4.stream.LiveAlarmItem;

/**
 * Replays the bound alarm's video with true as the second argument.
 */
class ReplayAlarmVideoClickListener implements View.OnClickListener {

	final LiveAlarmHelperAdapter adapter;
	final LiveAlarmItem alarm;

	ReplayAlarmVideoClickListener(LiveAlarmHelperAdapter adapter, LiveAlarmItem alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	@Override
	public void onClick(View v) {
		LiveAlarmHelperAdapter.activity.playAlarmVideo(alarm, true);
	}
}
