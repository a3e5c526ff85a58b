/*
 * Reacts to removal of an alarm-list item by cancelling its scheduled alarm through the activity
 * and then deleting its stored record through the alarm DAO.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.ItemRemovedListener;
import com.jalvatia.v4.stream.LiveReserve;

class AlarmRemovedListener implements ItemRemovedListener {
	final LiveAlarmHelperActivity activity;

	AlarmRemovedListener(LiveAlarmHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRemoved(int position, Object item) {
		// Items that are not LiveReserve are ignored.
		if (item instanceof LiveReserve) {
			LiveReserve alarm = (LiveReserve) item;
			// The pending alarm is cancelled before the record is deleted.
			activity.cancelAlarm(alarm);
			activity.alarmDao.deleteAlarm(alarm);
		}
	}
}
