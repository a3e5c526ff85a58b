/*
 * Stores the year wheel's new position and redraws its highlight. It then rebuilds months before
 * days, because the day count depends on the possibly clamped month. Skipped while year events are
 * suppressed.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class YearChangeListener implements OnWheelChangedListener {
	final BirthdayPicker owner;

	YearChangeListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(WheelView wheel, int oldValue,
			int newValue) {
		if (!owner.suppressYearEvents) {
			owner.yearIndex = newValue;
			owner.yearAdapter.notifyDataChanged();
			owner.refreshMonths();
			owner.refreshDays();
		}
	}
}
