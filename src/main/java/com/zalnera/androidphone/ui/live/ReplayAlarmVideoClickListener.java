/*
 * Replays the bound reservation's video through the adapter's activity, passing true where
 * PlayAlarmVideoClickListener passes false.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.jalvatia.v4.stream.LiveReserve;

class ReplayAlarmVideoClickListener implements View.OnClickListener {

	final LiveAlarmHelperAdapter adapter;
	final LiveReserve alarm;

	ReplayAlarmVideoClickListener(LiveAlarmHelperAdapter adapter, LiveReserve alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.playAlarmVideo(alarm, true);
	}
}
