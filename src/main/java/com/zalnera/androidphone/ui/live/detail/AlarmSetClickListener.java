/*
 * Reserves a reminder for one upcoming program when its status button is tapped. The reservation
 * is first stored through the fragment's data helper. Only if that returns a non-negative id does
 * the button switch to the reserved look, the alarm get scheduled, an analytics event get logged
 * and the list refresh so applyStatus redraws the row as reserved.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.Date;

class AlarmSetClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final LiveProgram comment;
    final String startTime;
    final String endTime;
    final TextView statusView;

    AlarmSetClickListener(CommentListAdapter adapter, LiveProgram comment,
            String startTime, String endTime, TextView statusView) {
        this.adapter = adapter;
        this.comment = comment;
        this.startTime = startTime;
        this.endTime = endTime;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        long result = adapter.fragment.dataHelper.addAlarm("" + adapter.fragment.movie.getId(),
                comment.getTitle(), startTime, endTime,
                new Date().getTime(), 1, "", adapter.fragment.movieType);
        // A result of -1 or lower means nothing was stored, so the button stays as it was and no
        // alarm is scheduled.
        if (result > -1) {
            statusView.setText("已预订");
            statusView.setTextColor(adapter.fragment.getResources().getColor(
                    R.color.episode_name_btn_color_alarm_set));
            statusView
                    .setBackgroundResource(R.drawable.playlist_item_live_alarm_checked);
            // The stored id, passed through NumberUtil.toInt, becomes the request code of the
            // scheduled alarm.
            LiveAlarmReceiver.scheduleAlarm(adapter.fragment.getActivity(), "" + adapter.fragment.movie.getId(),
                    comment.getTitle(), startTime,
                    adapter.fragment.position, NumberUtil.toInt("" + result));
            LoginUtils.recordUmengEventName(adapter.fragment.getActivity(), "live_alarm_click");

            adapter.notifyDataSetChanged();
        }
    }
}
