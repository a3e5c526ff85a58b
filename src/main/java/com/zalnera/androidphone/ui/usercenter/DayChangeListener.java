/*
 * Records the day wheel's new position in the picker and redraws the day wheel so the highlight
 * follows the selection, unless day events are suppressed.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class DayChangeListener implements OnWheelChangedListener {
	final BirthdayPicker owner;

	DayChangeListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(WheelView wheel, int oldValue,
			int newValue) {
		if (!owner.suppressDayEvents) {
			owner.dayIndex = newValue;
			owner.dayAdapter.notifyDataChanged();
		}
	}
}
