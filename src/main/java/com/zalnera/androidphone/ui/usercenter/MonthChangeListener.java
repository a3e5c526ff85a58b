/*
 * Stores the month wheel's new position, redraws the month highlight and rebuilds the day list for
 * that month; switching to a shorter month therefore clamps the day. Skipped while month events
 * are suppressed.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class MonthChangeListener implements OnWheelChangedListener {
	final BirthdayPicker owner;

	MonthChangeListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(WheelView wheel, int oldValue,
			int newValue) {
		if (!owner.suppressMonthEvents) {
			owner.monthIndex = newValue;
			owner.monthAdapter.notifyDataChanged();
			owner.refreshDays();
		}
	}
}
