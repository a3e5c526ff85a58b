package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * Makes the year change listener ignore the wheel while it scrolls, and hands it the item the
 * wheel stops on.
 */
class YearScrollListener implements OnWheelScrollListener {
	final BirthdayPicker owner;

	YearScrollListener(BirthdayPicker owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		owner.suppressYearEvents = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.suppressYearEvents = false;
		new YearChangeListener(owner).onItemSelected(wheel, owner.yearIndex, wheel.getCurrentItem());
	}
}
