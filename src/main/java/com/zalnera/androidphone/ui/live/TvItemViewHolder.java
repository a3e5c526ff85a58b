/*
 * Caches one schedule row's time, title and alarm views and fills them from a LiveProgramEntry.
 * The alarm view is handed to the adapter's bindItemView.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveProgramEntry;

import java.util.Date;

/**
 * cache view layout for list performance
 */
class TvItemViewHolder {

    private TextView timeView;
    private TextView titleView;
    private TextView alarmView;

    final MtbuTVListAdapter adapter;

    TvItemViewHolder(MtbuTVListAdapter adapter, View convertView) {
        this.adapter = adapter;
        timeView = (TextView) convertView.findViewById(R.id.time);
        titleView = (TextView) convertView.findViewById(R.id.title);
        alarmView = (TextView) convertView.findViewById(R.id.alarm);
    }

    /**
     * Only time and title take the colour; the alarm view keeps its own.
     */
    void setTextColors(int color) {
        timeView.setTextColor(color);
        titleView.setTextColor(color);
    }

    void bindItem(LiveProgramEntry program) {
        // The flag is true when the program's date is the day before today; such rows get the
        // schedule_last_day string, formatted with yesterday's date, in front of the start time.
        Boolean isToday = DateUtils3.isSameDay(program.getDate(), DateUtils3.addDays(new Date(), -1));
        if (isToday) {
            String date = DateUtils3.formatOffsetDate(-1, "");
            // In both branches the start time is read with the yyyy-MM-dd HH:mm pattern before
            // conversion.
            timeView.setText(adapter.activity.getString(R.string.schedule_last_day, date) + DateUtils3.convertDateFormat(program.getStartTime(), "yyyy-MM-dd HH:mm", ""));
        } else {
            timeView.setText(DateUtils3.convertDateFormat(program.getStartTime(), "yyyy-MM-dd HH:mm", ""));
        }
        titleView.setText(program.getTitle());
        adapter.bindItemView(alarmView, program);
    }
}
