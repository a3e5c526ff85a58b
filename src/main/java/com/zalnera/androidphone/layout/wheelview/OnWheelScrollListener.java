package com.zalnera.androidphone.layout.wheelview;

/**
 * Told when a drag of the wheel starts and when it ends.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
