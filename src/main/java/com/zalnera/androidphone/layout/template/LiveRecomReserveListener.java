/*
 * Reserves a reminder for a recommended live item: stores an alarm, switches the status view to
 * the reserved look, schedules the alarm and refreshes the buttons.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.LiveUtils;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveItem;

import java.util.Date;

class LiveRecomReserveListener implements View.OnClickListener {
	final LiveRecomTemplate owner;
	final LiveItem item;
	final TextView statusView;
	final View container;
	
	LiveRecomReserveListener(LiveRecomTemplate template, LiveItem item, TextView statusView, View container) {
		this.owner = template;
		this.item = item;
		this.statusView = statusView;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
    	// Start and end times get ":00" appended so the key matches the cancel listener's lookup;
    	// the current time in milliseconds, status 1 and the formatted live id are stored with it.
    	long alarmId = owner.reminderStore.addAlarm(item.getChannelId(), item.getDate(), item.getStartTime() + ":00", item.getEndTime() + ":00",new Date().getTime(), 1, item.getTitle(), LiveUtils.formatLiveId(item.getLiveId()));
        if (alarmId > -1) {
			statusView.setText("已预订");
			statusView.setTextColor(owner.context.getResources().getColor(R.color.color_e4e7ea));			
			statusView.setBackgroundResource(R.drawable.live_alraady_order_bg);
			// The long id is turned into an int through its text, e.g. 42L becomes "42" then 42.
			LiveAlarmReceiver.scheduleAlarm(owner.context, item.getChannelId(), item.getDate(), item.getStartTime() + ":00", owner.viewFrom, NumberUtil.parseInt(alarmId + ""));
			owner.updateButton(container, item);
			
			LoginUtils.recordUmengEventName(owner.context, "live_alarm_click");
        }
	}

}
