/*
 * Binds live entries to rows that show the start time, the title and a state label. The label is
 * chosen by comparing the current time with the entry's start and end dates. isEnabled applies the
 * same comparison, so only entries on air right now can be clicked, and getView greys out every
 * other row. Both methods compare against a fresh new Date() on each call, so a row's label and
 * colour change over time only when the row is redrawn.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveEntry;

import java.util.ArrayList;
import java.util.Date;

public class CMSLiveListAdapter extends ArrayAdapter<LiveEntry> {

	public static final String TAG = CMSLiveListAdapter.class.getSimpleName();
	/**
	 * This is the same list handed to the ArrayAdapter superclass, and it is read directly by
	 * position.
	 */
	ArrayList<LiveEntry> items;
	Activity activity;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// The row is inflated against the parent but not attached, because getView must return
			// the row itself.
			v = activity.getLayoutInflater().inflate(R.layout.live_item,
					parent, false);
		}
        TextView startTimeView = (TextView) v.findViewById(R.id.start_time);
		// A full timestamp is cut to hours and minutes, e.g. 19:30:00 is shown as 19:30.
		startTimeView.setText(DateUtils3.convertDateFormat(
				items.get(position).getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		TextView nameView = (TextView) v.findViewById(R.id.live_name);
        nameView.setText(items.get(position).getTitle().trim());
		TextView stateTextView = (TextView) v
				.findViewById(R.id.live_item_state);

		Date startDate = items.get(position).getStartDate();
		Date endDate =  items.get(position).getEndDate();
		Date now = new Date();
		// A start after now gives 预订 and an end before now gives 已结束; anything else is 直播中. If
		// either date is missing, the label is 不确定.
		if (startDate != null && endDate != null) {
			if (startDate.compareTo(now) > 0) {
				stateTextView.setText("预订");
			} else if (endDate.compareTo(now) < 0) {
				stateTextView.setText("已结束");
			} else {
				stateTextView.setText("直播中");
			}
		} else {
			stateTextView.setText("不确定");
		}

		// Rows that cannot be clicked are grey and the others white. Both branches set all three
		// views, so recycled rows never keep an old colour.
		if (!isEnabled(position)) {
            startTimeView.setTextColor(Color.GRAY);
            nameView.setTextColor(Color.GRAY);
            stateTextView.setTextColor(Color.GRAY);
		} else {
            startTimeView.setTextColor(Color.WHITE);
            nameView.setTextColor(Color.WHITE);
            stateTextView.setTextColor(Color.WHITE);
		}

		return v;
	}

	protected CMSLiveListAdapter(Activity activity, ArrayList<LiveEntry> items) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// superclass one.
		super(activity, 0, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public boolean isEnabled(int position) {
		// Mirrors the label rule in getView: only an entry with both dates and now between them is
		// enabled. Missing dates count as disabled.
		Date startDate = (items.get(position).getStartDate());
		Date endDate = (items.get(position).getEndDate());
		Date now = new Date();
		if (startDate != null && endDate != null) {
			if (startDate.compareTo(now) > 0) {
				return false;
			} else if (endDate.compareTo(now) < 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

}
