package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * Makes the day change listener ignore the wheel while it scrolls, and hands it the item the
 * wheel stops on.
 */
class DayScrollListener implements OnWheelScrollListener {
	final BirthdayPicker owner;

	DayScrollListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		owner.suppressDayEvents = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.suppressDayEvents = false;
		new DayChangeListener(owner).onItemSelected(wheel, owner.dayIndex, wheel.getCurrentItem());
	}
}
