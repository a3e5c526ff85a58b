/*
 * Turns an array of day counts into rows. Each row shows the days and the points they cost, day
 * times UserCreditPointExchangeActivity.pointsPerDay. Its button calls showConfirmDialog with that
 * row's day count.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * One row per VIP day count that points can buy: the days, their price in points, and an exchange
 * button that asks the activity to confirm.
 */
class LevelDayAdapter extends BaseAdapter {
    private final Context context;

    final UserCreditPointExchangeActivity activity;

    private final int[] days;

    LevelDayAdapter(Context context, UserCreditPointExchangeActivity activity, int[] days) {
        this.context = context;
        this.activity = activity;
        this.days = days;
    }

    @Override
    public int getCount() {
        // One row per element; an empty array gives an empty list.
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the day count autoboxed as an Integer.
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_point_exchange_item, parent, false);
        }
        // Final so the click listener below captures this row's own value. For example, if
        // pointsPerDay were 100, the 30-day row would show 3000 points, and its button would pass
        // 30.
        final int day = days[position];
        ((TextView) convertView.findViewById(R.id.exchange_days)).setText(
                context.getString(R.string.credit_exchange_days, day));
        ((TextView) convertView.findViewById(R.id.exchange_points)).setText(
                context.getString(R.string.credit_exchange_points, day * UserCreditPointExchangeActivity.pointsPerDay));
        // A new listener is set on every bind, so a recycled row never confirms the previous row's
        // day count.
        convertView.findViewById(R.id.exchange_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showConfirmDialog(day);
            }
        });
        return convertView;
    }
}
