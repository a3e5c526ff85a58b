package com.zalnera.androidphone.layout.wheelview;

/**
 * Told each time the wheel's current item changes, from oldValue to newValue.
 */
public interface OnWheelChangedListener {
	void onItemSelected(WheelView wheel, int oldValue, int newValue);
}
