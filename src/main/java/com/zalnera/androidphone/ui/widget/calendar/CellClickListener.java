package com.zalnera.androidphone.ui.widget.calendar;

import android.view.View;

/**
 * Told of the day cell a user taps.
 */
public interface CellClickListener {
	void onCellClick(View v, DayCell day);
}
