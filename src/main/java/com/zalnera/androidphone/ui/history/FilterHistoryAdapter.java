/*
 * Builds one list row per filter item, showing its name followed by each of its pipe-separated
 * values. In edit mode the forward arrow is swapped for a trash icon whose drawable follows a
 * per-row checked flag. The checked flags live in an array parallel to the items and are cleared
 * whenever edit mode is left.
 */
package com.zalnera.androidphone.ui.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.HistoryFilterItem;

import java.util.ArrayList;

public class FilterHistoryAdapter extends BaseHistoryAdapter {
	private ArrayList<HistoryFilterItem> items;

	private LayoutInflater inflater;
	private Boolean editMode;
	private boolean[] checkedStates;

	/**
	 * Allocates a fresh all-false array sized to the current items; with no items the old array is
	 * kept.
	 */
	private void resetCheckedStates() {
		if (items != null) {
			checkedStates = new boolean[items.size()];
			int N = items.size();
			
			for (int i = 0; i < N; i++) {
				checkedStates[i] = false;
			}
		}
	}

	public HistoryFilterItem getHistoryItem(int position) {
		if (items == null) return null;

		return items.get(position);
	}

	@Override
	public void setEditMode(boolean enter) {
		editMode = enter;
		if (!editMode) {
			resetCheckedStates();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getHistoryItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.history_filter_list_item, null);

		LinearLayout filterItem = (LinearLayout) view.findViewById(R.id.filter_item);
		TextView filterName = (TextView) filterItem.findViewById(R.id.filter_name);
		ImageView filterForward = (ImageView) view.findViewById(R.id.filter_forward);

		HistoryFilterItem rank = getHistoryItem(position);
		filterName.setText(rank.getName());

		// filter values
		String[] values = rank.getValues().split("\\|");
		// Values are split on the literal pipe character, so "a|b|c" yields three value views.
		for (int i = 0; i < values.length; i++) {
			View filterValue = inflater.inflate(R.layout.history_filter_value, null);
			TextView filterValueText = (TextView) filterValue.findViewById(R.id.filter_value);
			filterValueText.setText(values[i]);
			// remove sep
			if (i == (values.length - 1)) {
				// The last value hides its separator so no divider trails the row.
				filterValue.findViewById(R.id.filter_value_sep).setVisibility(View.INVISIBLE);
			}
			filterItem.addView(filterValue);
		}

		ImageView trash = (ImageView) view.findViewById(R.id.list_video_checkbox);
		trash.setVisibility(editMode ? View.VISIBLE : View.GONE);
		filterForward.setVisibility(editMode ? View.GONE : View.VISIBLE);

		// Row positions index checkedStates directly, so the array must match the item count.
		if (checkedStates[position]) {
			trash.setBackgroundResource(R.drawable.download_delete_pressed);
		} else {
			trash.setBackgroundResource(R.drawable.download_delete_normal);
		}
		
		return view;
	}
}
