/*
 * Undoes a program reminder when its alarm button is tapped. It looks up the stored alarm id and
 * deletes the reservation. Only if both steps succeed does it cancel the scheduled system alarm,
 * switch the button drawable and redraw the adapter's list.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveProgramEntry;

class AlarmCancelClickListener implements View.OnClickListener {

    final MtbuTVListAdapter adapter;
    final LiveProgramEntry program;
    final TextView alarmButton;

    AlarmCancelClickListener(MtbuTVListAdapter adapter, LiveProgramEntry program, TextView alarmButton) {
        this.adapter = adapter;
        this.program = program;
        this.alarmButton = alarmButton;
    }

    @Override
    public void onClick(View v) {
        // The id is read before the delete because the row it comes from is removed next; it is
        // the same id AlarmSetClickListener passed to scheduleAlarm.
        int id = adapter.dao.findAlarmId(program.getChannelId(), program.getStartTime() + ":00");
        int state = adapter.dao.deleteReserve(program.getChannelId(), program.getStartTime() + ":00");
        // An id of -1 or a delete state other than 1 leaves the button and the system alarm
        // untouched.
        if (id > -1 && state == 1) {
            alarmButton.setText("");
            alarmButton.setBackgroundResource(R.drawable.tab_appoint_on_iocn);
            LiveAlarmReceiver.cancelAlarm(adapter.activity, program.getChannelId(),
                program.getTitle(), program.getStartTime() + ":00",
                adapter.channelType, id);
            adapter.notifyDataSetChanged();
            LoginUtils.recordUmengEventName(adapter.activity, "live_alarm_cancel");
        }
    }

}
