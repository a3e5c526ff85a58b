/*
 * Shows CheckActivity's log lines as plain text rows, reading the activity's logItems list on each
 * call so new lines appear after notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.check;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class CheckLogAdapter extends BaseAdapter {

    final CheckActivity activity;

    CheckLogAdapter(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // logItems is null until initViews runs, so the list reports no rows before then.
        return activity.logItems == null ? 0 : activity.logItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item, so callers get no log text from here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View pictureView;
        // Only new rows get a colour and padding; recycled rows already have them and just receive
        // new text.
        if (convertView == null) {
            pictureView = new TextView(activity);
            ((TextView) pictureView).setTextColor(activity.getResources().getColor(R.color.black));
            ((TextView) pictureView).setPadding(5, 12, 5, 0);
        } else {
            pictureView = convertView;
        }
        ((TextView) pictureView).setText(activity.logItems.get(position));
        return pictureView;
    }
}
