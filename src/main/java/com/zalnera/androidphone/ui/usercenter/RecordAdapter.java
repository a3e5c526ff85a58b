/*
 * Shows a list of UserSession points-log records, one row each, with three text fields per row.
 * The list is kept by reference, so changes to it show only after the adapter is told of them.
 * RecordHandler builds a new adapter for each load.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.storage.UserSession;

import java.util.ArrayList;

/**
 * One row per points-log entry, with the fields that UserGrowthClient reads into it.
 */
class RecordAdapter extends BaseAdapter {
    private final Context context;

    /**
     * The same list object the caller passed in; the adapter never copies or modifies it.
     */
    private final ArrayList<UserSession> records;

    RecordAdapter(Context context, ArrayList<UserSession> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only for new rows; a recycled row has all three texts overwritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_point_record_item, parent, false);
        }
        UserSession record = records.get(position);
        ((TextView) convertView.findViewById(R.id.record_name)).setText(record.getNickName());
        ((TextView) convertView.findViewById(R.id.record_points)).setText(record.getToken());
        ((TextView) convertView.findViewById(R.id.record_time)).setText(record.getUserName());
        return convertView;
    }
}
