/*
 * Cancels the stored reminder for one program when its status button is tapped. It looks up the
 * reserve id and alarm flag for the movie id and the start stamp held in date. Only when both show
 * an active reservation does it restore the unreserved look, cancel the alarm under that id,
 * refresh the adapter and log an analytics event.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveProgram;

class AlarmCancelClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final String date;
    final TextView statusView;
    final LiveProgram comment;

    AlarmCancelClickListener(CommentListAdapter adapter, String date,
            TextView statusView, LiveProgram comment) {
        this.adapter = adapter;
        this.date = date;
        this.statusView = statusView;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        int requestCode = adapter.fragment.dataHelper.getReserveId(
                "" + adapter.fragment.movie.getId(), date);
        int isAlarm = adapter.fragment.dataHelper.getAlarmStatus("" + adapter.fragment.movie.getId(), date);
        // A negative id means there is no stored reservation, and an alarm status other than 1
        // makes the tap do nothing.
        if (requestCode > -1 && isAlarm == 1) {
            statusView.setText("预订");
            statusView.setTextColor(adapter.fragment.getResources().getColorStateList(
                    R.color.episode_name_btn_color));
            statusView
                    .setBackgroundResource(R.drawable.playlist_item_live_alarm_normal);
            LiveAlarmReceiver.cancelAlarm(adapter.fragment.getActivity(), "" + adapter.fragment.movie.getId(),
                    comment.getTitle(), date,
                    adapter.fragment.position, requestCode);
            adapter.notifyDataSetChanged();
            LoginUtils.recordUmengEventName(adapter.fragment.getActivity(), "live_alarm_cancel");
        }
    }
}
