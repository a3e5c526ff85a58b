package com.zalnera.androidphone.ui.widget.calendar;

import java.util.Calendar;

/**
 * One cell of the month grid: its day number, whether it belongs to the month shown (enabled),
 * and for those days the date itself.
 */
public class DayCell {
	private final Integer day;
	private boolean enabled;
	private Calendar date;

	public DayCell(int day) {
		this.day = Integer.valueOf(day);
	}

	public Integer getDay() {
		return day;
	}

	/** true for a day of the month shown; the leading and trailing cells are blanks. */
	public boolean hasDay() {
		return enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public DayCell setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public Calendar getDate() {
		return date;
	}

	public DayCell setDate(Calendar date) {
		this.date = date;
		return this;
	}
}
