package com.zalnera.androidphone.layout.wheelview;

import android.database.DataSetObserver;

/**
 * Redraws the wheel when its adapter's data changes.
 */
class WheelDataObserver extends DataSetObserver {
	final WheelView wheel;

	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.rebuild();
	}
}
