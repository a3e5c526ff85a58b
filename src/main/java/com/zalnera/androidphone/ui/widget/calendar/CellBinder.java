package com.zalnera.androidphone.ui.widget.calendar;

/**
 * Draws one day into its calendar cell; CalendarCard calls it for every cell it refreshes.
 */
public interface CellBinder {
	void bindCell(CheckableLayout cell, DayCell day);
}
