/*
 * Cancels a program's alarm in the second live-center list. The stored alarm id is looked up by
 * channel id and start time, then the reservation is deleted. Only when an id was found and the
 * delete returned 1 does the handler restore the white button look, cancel the scheduled alarm,
 * refresh the adapter and log.
 */
package com.zalnera.androidphone.ui.live;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

class CancelAlarm2ClickListener implements View.OnClickListener {
	final LiveCenterAdapter2 adapter;
	final Program program;
	final ProgramItem channel;
	final TextView textView;

	CancelAlarm2ClickListener(LiveCenterAdapter2 adapter, ProgramItem channel,
			Program program, TextView textView) {
		this.adapter = adapter;
		this.channel = channel;
		this.program = program;
		this.textView = textView;
	}

	@Override
	public void onClick(View view) {
		if (this.channel == null) {
			return;
		}
		String channelName = this.channel.channelId;
		String start = this.program.startTime;
		// The id is looked up before deleteReserve, so it comes from the reservation as it stood
		// before removal.
		int id = adapter.helper.findAlarmId(channelName, start);
		int code = adapter.helper.deleteReserve(channelName, start);
		// If the id is -1 or the delete code is anything but 1, the view and the scheduled alarm
		// stay as they are.
		if (id > -1 && code == 1) {
			this.textView.setText("\u9884\u8ba2");
			this.textView.setTextColor(Color.WHITE);
			this.textView.setBackgroundResource(
					R.drawable.video_detail_alarm_btn_selector_new);
			// The constant 32 matches the value passed when AddAlarm2ClickListener scheduled the
			// alarm.
			LiveAlarmReceiver
					.cancelAlarm(this.adapter.activity,
							this.channel.channelId,
							this.program.title, this.program.startTime,
							32, id);
			this.adapter.notifyDataSetChanged();
			LoginUtils.logEvent(adapter.activity, "live_alarm_cancel");
		}
	}
}
