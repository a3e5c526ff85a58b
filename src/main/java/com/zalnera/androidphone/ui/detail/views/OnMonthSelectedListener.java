/*
 * Callback invoked with the date string of a chosen month.
 */
package com.zalnera.androidphone.ui.detail.views;

public interface OnMonthSelectedListener {

	void onSelected(String dateStr);
}
