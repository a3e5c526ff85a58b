/*
 * Cancels a reserved reminder for a banner program and refreshes its status view. The alarm is
 * found by the program info's channel id and the program's start time, and is cancelled only if
 * its stored status is 1, the value the reserve listener writes.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

class LiveCancelClickListener implements View.OnClickListener {
	final BannerTemplate owner;
	final ProgramItem info;
	final Program item;
	final TextView statusView;
	final View container;

	LiveCancelClickListener(BannerTemplate template, ProgramItem info, Program item , TextView statusView, View container) {
		this.owner = template;
		this.info = info;
		this.item = item;
		this.statusView = statusView;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Without program info there is nothing to look up, but the container is still rebound
		// below.
		if (info != null) {
			int id = owner.alarmStore.getAlarmId(info.channelId, item.startTime);
    		int status = owner.alarmStore.getAlarmStatus(info.channelId, item.startTime);
    		if (id > -1 && status == 1){
				statusView.setText("预订");
				statusView.setTextColor(owner.context.getResources().getColorStateList(R.color.button_item_text));
				statusView.setBackgroundResource(R.drawable.live_order_bg);
				LiveAlarmReceiver.cancelAlarm(owner.context, info.channelId, item.date, item.startTime, owner.viewFrom, id);
	    	}
		}
		owner.bindStatus(container, item);
	}

}
