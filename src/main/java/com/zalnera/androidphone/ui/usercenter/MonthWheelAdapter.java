package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.WheelTextAdapter;

/**
 * Month wheel backed by the static months list, with a string resource added after each number.
 * The item at monthIndex is drawn white (-1 is opaque 0xFFFFFFFF) and the others gray.
 */
class MonthWheelAdapter extends WheelTextAdapter {
	final BirthdayPicker owner;

	protected MonthWheelAdapter(BirthdayPicker o, Context paramContext) {
		super(paramContext, R.layout.picker_item);
		owner = o;
		setItemTextResource(R.id.tv_item);
	}

	@Override
	public View getItemView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localView = super.getItemView(paramInt, paramView, paramViewGroup);
		TextView localTextView = (TextView) localView.findViewById(R.id.tv_item);

		if (owner.monthIndex == paramInt) {
			localTextView.setTextColor(-1);
		} else {
			localTextView.setTextColor(Color.parseColor("#7A7A7A"));
		}

		return localView;
	}

	@Override
	public int getItemsCount() {
		// The count follows the shared list, which refreshMonths shortens to today's month in the
		// current year.
		return BirthdayPicker.months.size();
	}

	@Override
	protected CharSequence getItemText(int paramInt) {
		return BirthdayPicker.months.get(paramInt) + context.getString(R.string.picker_month_unit);
	}
}
