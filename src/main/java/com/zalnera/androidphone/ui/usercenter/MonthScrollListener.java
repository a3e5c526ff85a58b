package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * Makes the month change listener ignore the wheel while it scrolls, and hands it the item the
 * wheel stops on.
 */
class MonthScrollListener implements OnWheelScrollListener {
	final BirthdayPicker owner;

	MonthScrollListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		owner.suppressMonthEvents = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.suppressMonthEvents = false;
		new MonthChangeListener(owner).onItemSelected(wheel, owner.monthIndex, wheel.getCurrentItem());
	}
}
