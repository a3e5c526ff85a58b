/*
 * Supplies the day wheel's items from the picker's shared days list and labels each with the day
 * unit string. Each item view is drawn white if its index equals the picker's dayIndex and gray
 * otherwise. The change listener's notifyDataChanged call is what moves that highlight.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.WheelTextAdapter;

class DayWheelAdapter extends WheelTextAdapter {
	final BirthdayPicker owner;

	protected DayWheelAdapter(BirthdayPicker owner, Context context) {
		super(context, R.layout.picker_item);
		this.owner = owner;
		setItemTextResource(R.id.tv_item);
	}

	@Override
	public View getItemView(int index, View convertView,
			ViewGroup parent) {
		View itemView = super.getItemView(index, convertView, parent);
		TextView label = (TextView) itemView.findViewById(R.id.tv_item);

		if (owner.dayIndex == index) {
			// -1 is the ARGB int for opaque white.
			label.setTextColor(-1);
		} else {
			label.setTextColor(Color.parseColor("#7A7A7A"));
		}

		return itemView;
	}

	@Override
	public int getItemsCount() {
		return BirthdayPicker.days.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return BirthdayPicker.days.get(index) + context.getString(R.string.picker_day_unit);
	}
}
