/*
 * Books a reminder for a live program. The program is stored as an alarm row through the adapter's
 * dao; on success a system alarm is scheduled with the row id, the button drawable flips and the
 * list redraws.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveProgramEntry;

import java.util.Date;

class AlarmSetClickListener implements View.OnClickListener {

    final MtbuTVListAdapter adapter;
    final LiveProgramEntry program;
    final TextView alarmButton;

    AlarmSetClickListener(MtbuTVListAdapter adapter, LiveProgramEntry program, TextView alarmButton) {
        this.adapter = adapter;
        this.program = program;
        this.alarmButton = alarmButton;
    }

    @Override
    public void onClick(View v) {
        // Start and end times gain a ":00" suffix, and the suffixed start time is the key the
        // cancel and play listeners use to find this row; the current time in milliseconds and a
        // state of 1 are stored with it.
        long id = adapter.dao.addAlarm(
            program.getChannelId(),
            program.getTitle(),
            program.getStartTime() + ":00",
            program.getEndTime() + ":00",
            new Date().getTime(),
            1,
            program.getChannelName(),
            "");

        if (id > -1) {
            alarmButton.setText("");
            alarmButton.setBackgroundResource(R.drawable.tab_appoint_off_iocn);
            // The long row id is turned into an int by parsing its decimal text, e.g. 42L becomes
            // "42" and then 42.
            LiveAlarmReceiver.scheduleAlarm(adapter.activity, program.getChannelId(),
                program.getTitle(), program.getStartTime() + ":00",
                adapter.channelType,
                NumberUtil.parseInt("" + id));
            adapter.notifyDataSetChanged();
            LoginUtils.recordUmengEventName(adapter.activity, "live_alarm_click");
        }
    }
}
