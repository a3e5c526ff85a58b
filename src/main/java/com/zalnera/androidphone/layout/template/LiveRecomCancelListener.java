/*
 * Cancels the reminder for a recommended live item, resets its status view to the unreserved look
 * and refreshes the item's buttons.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveItem;

class LiveRecomCancelListener implements View.OnClickListener {
	final LiveRecomTemplate owner;
	final LiveItem item;
	final TextView statusView;
	final View container;
	
	LiveRecomCancelListener(LiveRecomTemplate template, LiveItem item, TextView statusView, View container) {
		this.owner = template;
		this.item = item;
		this.statusView = statusView;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		// The start time gets ":00" appended, e.g. "20:30" becomes "20:30:00", matching the key
		// the reserve listener stores.
		int id = owner.reminderStore.getAlarmId(item.getChannelId(), item.getStartTime() + ":00");
		int status = owner.reminderStore.getAlarmStatus(item.getChannelId(), item.getStartTime() + ":00");
		// Only a found alarm (id above -1) with status 1 is cancelled; otherwise the click changes
		// nothing, not even the buttons.
		if (id > -1 && status == 1){
			statusView.setText("预订");
			statusView.setTextColor(owner.context.getResources().getColorStateList(R.color.button_item_text));
			statusView.setBackgroundResource(R.drawable.live_order_bg);
			LiveAlarmReceiver.cancelAlarm(owner.context, item.getChannelId(), item.getDate(), item.getStartTime() + ":00", owner.viewFrom, id);
			owner.updateButton(container, item);
			
			LoginUtils.recordUmengEventName(owner.context, "live_alarm_cancel");
    	}
	}

}
