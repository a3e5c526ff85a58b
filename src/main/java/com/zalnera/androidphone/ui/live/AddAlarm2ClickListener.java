/*
 * Books an alarm for one program on a channel in the second live-center list. The reservation is
 * stored through the adapter's helper. Only when that store returns an id of zero or more does the
 * handler restyle the button text view, schedule the alarm with that id, refresh the adapter and
 * log a click event.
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

class AddAlarm2ClickListener implements View.OnClickListener {
	final LiveCenterAdapter2 adapter;
	final Program program;
	final ProgramItem channel;
	final TextView textView;

	AddAlarm2ClickListener(LiveCenterAdapter2 adapter, ProgramItem channel,
			Program program, TextView textView) {
		this.adapter = adapter;
		this.channel = channel;
		this.program = program;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		// A null channel makes the click do nothing; program is dereferenced without a check, so
		// it must be non-null here.
		if (this.channel == null) {
			return;
		}
		String channelName = this.channel.channelId;
		String title = this.program.title;
		String start = this.program.startTime;
		String end = this.program.endTime;
		long crtTime = new Date().getTime();
		String channel = "";
		// A negative id means nothing was stored, and then the view, the scheduled alarms and the
		// adapter are all left unchanged.
		long id = adapter.helper.addAlarm(channelName, title, start,
				end, crtTime, 1, channel, adapter.activity.channelCode);
		if (id > -1) {
			this.textView.setText("\u5df2\u9884\u8ba2");
			this.textView.setTextColor(this.adapter.activity.getResources()
					.getColor(R.color.live_center_pressed_font_color));
			this.textView.setBackgroundResource(R.drawable.alarmed_new);
			// The id is converted to int through its string form and passed with the same channel
			// id, title and start time that were stored, together with the constant 32.
			LiveAlarmReceiver.scheduleAlarm(
					this.adapter.activity, this.channel.channelId,
					this.program.title, this.program.startTime,
					32, NumberUtil.parseInt(id + ""));
			this.adapter.notifyDataSetChanged();
			LoginUtils.logEvent(adapter.activity, "live_alarm_click");
		}
	}
}
