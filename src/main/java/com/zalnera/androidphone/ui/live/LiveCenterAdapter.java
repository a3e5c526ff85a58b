/*
 * Turns a list of Program entries into rows that show the start time, a title split into date and
 * name, and one reserve button. getView fills the text and hands the button to bindItemView.
 * bindItemView picks the button's look and click listener from the LiveStatus status and from
 * whether LiveReserveStore already holds a reservation for the program's first item. isEnabled
 * lets only programs that are running now be tapped.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

import java.util.ArrayList;
import java.util.Date;

public class LiveCenterAdapter extends ArrayAdapter<Program> {
    public static final String TAG = LiveCenterAdapter.class.getSimpleName();
    LiveReserveStore helper;
    LiveActivity activity;
    private ArrayList<Program> items;
    static int itemLimit = 32;

    public LiveCenterAdapter(LiveActivity activity, ArrayList<Program> items) {
        super(activity, R.layout.live_program_item_view, items);
        this.activity = activity;
        this.items = items;
        helper = new LiveReserveStore(activity);
    }

    private void bindItemView(TextView button, int position) {
        Program program = items.get(position);
        // computeStatus returns the label and leaves the numeric status in the static
        // LiveStatus.liveStatus, which must be read right after the call.
        String text = LiveStatus.computeStatus(program.startTime, program.endTime, "yyyy-MM-dd HH:mm:ss");
        int status = LiveStatus.liveStatus;


        boolean reserved = false;
        ProgramItem item = program.getFirstItem();

        // Without a first item the program counts as not reserved, and the listeners below receive
        // a null item.
        if (item != null) {
            reserved = helper.hasReserve(item.channelId, program.startTime);
        }
        // a program that has not started yet but is reserved shows as reserved
        if (status == 0 && reserved) {
            status = 1;
            text = "已预订";
        }

        // Statuses 0 and 1 get the add and cancel listeners. For activity.liveType "100", both are
        // hidden on programs whose position is above 0, using INVISIBLE so the row keeps its
        // layout. Statuses 4 and 5 share a grey style with no listener, and status 8 shows a
        // yellow button that takes no clicks.
        switch (status) {
            case 0:
                if ((program.position > 0) && "100".equals(activity.liveType)) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(text);
                    button.setTextColor(activity.getResources().getColorStateList(R.color.text_red_white_grey));
                    button.setBackgroundResource(R.drawable.red_btn_with_alert_shape);
                    button.setOnClickListener(new AddAlarmClickListener(this, item, program, button));
                }
                break;
            case 1:
                if ((program.position > 0) && "100".equals(activity.liveType)) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(text);
                    button.setTextColor(activity.getResources().getColor(R.color.reserved_button_text));
                    button.setBackgroundResource(R.drawable.btn_grey_normal_with_alert_shape);
                    button.setOnClickListener(new CancelAlarmClickListener(this, item, program, button));
                }
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                button.setBackgroundColor(activity.getResources().getColor(R.color.grey_bf));
                button.setOnClickListener(null);
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                button.setBackgroundColor(activity.getResources().getColor(R.color.grey_bf));
                button.setOnClickListener(null);
                break;
            case 8:

                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.text_yellow_green));
                button.setBackgroundResource(R.drawable.yellow_btn_shape);
                button.setClickable(false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.live_program_item_view, parent, false);
        }


        TextView timeView = (TextView) convertView.findViewById(R.id.live_program_item_time);
        // Only the "HH:mm" part of the start time is shown.
        String text = DateUtils3.convertDateFormat(items.get(position).startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        timeView.setText(text);
        TextView titleView = ((TextView) convertView.findViewById(R.id.live_program_item_title));
        TextView dateView = ((TextView) convertView.findViewById(R.id.live_program_item_date));
        String title = items.get(position).title;
        // a title like "<date> <name>" is split into the date and the name
        try {
            // The split happens at the first space: "abc def ghi" gives "abc" as date and "def
            // ghi" as title, and a title with no space leaves the date empty. A null title throws
            // inside the try and is only logged.
            int foundIndex = title.indexOf(" ");
            if (foundIndex > -1) {
                dateView.setText(title.substring(0, foundIndex));
                titleView.setText(title.substring(foundIndex).trim());
            } else {
                dateView.setText("");
                titleView.setText(title);
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        TextView button = (TextView) convertView.findViewById(R.id.live_program_item_reserve);
        bindItemView(button, position);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Enabled only when start is at or before the current time and end is at or after it; a
        // missing date disables the row.
        Date start = items.get(position).getStartDate();
        Date end = items.get(position).getEndDate();
        Date now = new Date();
        if (start == null || end == null) return false;
        if (start.compareTo(now) > 0) return false;
        if (end.compareTo(now) < 0) return false;
        return true;
    }
}
