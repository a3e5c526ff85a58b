/*
 * Handles a click on one row of LiveSelectAdapter: it either stores a reservation and schedules an
 * alarm for it, or cancels the alarm of an existing reservation. The alarmSet flag, fixed when the
 * listener is built, chooses which of the two happens. A reservation is looked up by the user id
 * as a string plus the date and start time joined with one space. The adapter supplies the
 * reservations store, user id and context, and it is redrawn after every click.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

/**
 * Reserve or cancel alarm on date.
 */
class AlarmToggleListener implements View.OnClickListener {

    final LiveSelectAdapter adapter;

    final boolean alarmSet;

    final String title;

    final String date;

    final String startTime;

    final String endTime;

    AlarmToggleListener(final LiveSelectAdapter adapter, final boolean alarmSet, final String title,
            final String date, final String startTime, final String endTime) {
        this.adapter = adapter;
        this.alarmSet = alarmSet;
        this.title = title;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(final View view) {
        if (!alarmSet) {
            // add alarm
            final long id = adapter.reservations.addReservation(adapter.userId + "", title, date + " " + startTime,
                    date + " " + endTime, new Date().getTime(), 1, "", "2");
            if (id > -1) {
                LiveAlarmReceiver.scheduleAlarm(adapter.context, adapter.userId + "", title, date + " " + startTime,
                        32, NumberUtil.parseInt(id + ""));
                com.jalvatia.v4.login2.LoginUtils.recordUmengEventName(adapter.context, "live_alarm_click");
            }
        } else {
            // remove alarm
            final int alarmId = adapter.reservations.getAlarmId(adapter.userId + "", date + " " + startTime);
            final int status = adapter.reservations.getStatus(adapter.userId + "", date + " " + startTime);
            // The alarm is cancelled only when a stored alarm id exists and the status is 1, which
            // is the status value that addReservation writes above.
            if (alarmId > -1 && status == 1) {
                LiveAlarmReceiver.cancelAlarm(adapter.context, adapter.userId + "", title, date + " " + startTime, 32,
                        alarmId);
                adapter.notifyDataSetChanged();
                com.jalvatia.v4.login2.LoginUtils.recordUmengEventName(adapter.context, "live_alarm_cancel");
            }
        }
        // Runs on every click, including when neither branch changed anything, so the row always
        // redraws from the current store state.
        adapter.notifyDataSetChanged();
    }
}
