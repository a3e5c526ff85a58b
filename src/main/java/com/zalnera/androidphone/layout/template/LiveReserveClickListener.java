/*
 * Reserves a reminder for a banner program: with program info present it stores an alarm under the
 * channel id and start time with status 1, and on success marks the status view reserved and
 * schedules the alarm.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

import java.util.Date;

class LiveReserveClickListener implements View.OnClickListener {
	final BannerTemplate owner;
	final ProgramItem info;
	final Program item;
	final TextView statusView;
	final View container;

	LiveReserveClickListener(BannerTemplate template, ProgramItem info, Program item, TextView statusView, View container) {
		this.owner = template;
		this.info = info;
		this.item = item;
		this.statusView = statusView;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Without program info the click does nothing, and unlike the cancel listener the
		// container is not rebound.
		if (info != null) {
			long alarmId = owner.alarmStore.addAlarm(info.channelId, item.date, item.startTime, item.endTime, new Date().getTime(), 1, "", "100");
	        if (alarmId > -1) {
				statusView.setText("已预订");
				statusView.setTextColor(owner.context.getResources().getColor(R.color.color_e4e7ea));
				statusView.setBackgroundResource(R.drawable.live_alraady_order_bg);
				LiveAlarmReceiver.scheduleAlarm(owner.context, info.channelId, item.date, item.startTime, owner.viewFrom, NumberUtil.parseInt(alarmId + ""));
	        }
	        // Rebinds the container even when storing the alarm failed.
	        owner.bindStatus(container, item);
		}
	}

}
