/*
 * Books an alarm for a program in the first live-center list, following the same store-then-update
 * flow as the second-list handler. The difference is that the activity's liveType is stored with
 * the reservation and LiveCenterAdapter.itemLimit is passed to the receiver. The view is restyled,
 * the alarm is scheduled and the adapter is refreshed only after the helper returns an id above
 * -1.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

import java.util.Date;

class AddAlarmClickListener implements View.OnClickListener {
	final LiveCenterAdapter adapter;
	final Program program;
	final ProgramItem channel;
	final TextView textView;

	AddAlarmClickListener(LiveCenterAdapter adapter, ProgramItem channel,
			Program program, TextView textView) {
		this.adapter = adapter;
		this.channel = channel;
		this.program = program;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		// Without a channel there is nothing to key the reservation on, so the click is dropped.
		if (this.channel == null) {
			return;
		}
		String channelName = this.channel.channelId;
		String title = this.program.title;
		String start = this.program.startTime;
		String end = this.program.endTime;
		long crtTime = new Date().getTime();
		String channel = "";
		// The helper's returned id is the key used both for scheduling here and later for
		// cancelling.
		long id = adapter.helper.addAlarm(channelName, title, start,
				end, crtTime, 1, channel, adapter.activity.liveType);
		if (id > -1) {
			this.textView.setText("\u5df2\u9884\u8ba2");
			this.textView.setTextColor(this.adapter.activity.getResources()
					.getColor(R.color.alarm_button_title_pressed));
			this.textView.setBackgroundResource(R.drawable.alarmed);
			// itemLimit is passed where the second-list handler passes 32; cancelling must pass
			// the same value.
			LiveAlarmReceiver.scheduleAlarm(
					this.adapter.activity, this.channel.channelId,
					this.program.title, this.program.startTime,
					LiveCenterAdapter.itemLimit, NumberUtil.parseInt(id + ""));
			this.adapter.notifyDataSetChanged();
			LoginUtils.logEvent(adapter.activity, "live_alarm_click");
		}
	}
}
