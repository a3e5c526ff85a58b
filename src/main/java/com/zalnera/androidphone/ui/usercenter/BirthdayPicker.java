/*
 * Bottom dialog for picking a birth date on three wheels (year, month, day), limited to dates from
 * 1900 up to today. Three static lists hold the values each wheel shows, and the adapters read
 * them by index. The change listeners store the selected index in this picker, then call
 * refreshMonths and refreshDays to rebuild those lists for the chosen year and month. The index
 * fields also decide which item the adapters highlight. createContentView builds the wheels, and
 * onStart then scrolls them to today's date.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayPicker extends BottomDialog {

	/**
	 * Shared by every picker and by the adapters; the refresh methods clear and refill months and
	 * days in place rather than replacing them.
	 */
	static final ArrayList<Integer> years;
	static final ArrayList<Integer> months;
	static final ArrayList<Integer> days;
	/**
	 * Today's date, read once when the class loads; currentMonth is 1-based because Calendar.MONTH
	 * counts from 0.
	 */
	private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	private static final int currentMonth = 1 + Calendar.getInstance().get(Calendar.MONTH);
	private static final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	YearWheelAdapter yearAdapter;
	MonthWheelAdapter monthAdapter;
	DayWheelAdapter dayAdapter;

	/**
	 * Zero-based positions into years, months and days; the adapters compare them with item
	 * indexes to choose the highlight colour.
	 */
	int yearIndex = 0;
	int monthIndex = 0;
	int dayIndex = 0;
	/**
	 * While one of these is set, the matching change listener ignores wheel events.
	 */
	boolean suppressYearEvents;
	boolean suppressMonthEvents;
	boolean suppressDayEvents;

	DateSelectionListener listener;

	public BirthdayPicker(Context context) {
		super(context);
	}

	/**
	 * In the current year only months up to today's month are offered, so no future month can be
	 * chosen.
	 */
	private int getMaxMonth(int year) {
		return year == currentYear ? currentMonth : 12;
	}

	/**
	 * Gives the last selectable day: today's day in the current month, otherwise the calendar
	 * length; e.g. 2000 is divisible by 400 so February has 29 days, while 1900 is divisible by
	 * 100 but not 400 and gets 28.
	 */
	private int getDaysInMonth(int year, int month) {
		if (year == currentYear && month == currentMonth) {
			return currentDay;
		}
		switch (month) {
		default:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11: {
			return 30;
		}
		case 2: {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				return 29;
			}
			return 28;
		}
		}

	}

	/**
	 * Rebuilds months for the selected year and installs a new adapter; it must run before
	 * refreshDays, which reads months at monthIndex.
	 */
	final void refreshMonths() {
		months.clear();
		int maxMonth = getMaxMonth(years.get(yearIndex));
		for (int i = 1; i <= maxMonth; i++) {
			months.add(i);
		}
		monthAdapter = new MonthWheelAdapter(this, context);
		monthWheel.setViewAdapter(monthAdapter);

		// Clamp the selection when the chosen month no longer exists
		if (monthIndex >= maxMonth) {
			// E.g. with currentMonth 5, choosing the current year while monthIndex is 8 moves the
			// wheel and monthIndex to 4, which is May.
			monthWheel.setCurrentItem(maxMonth - 1, true);
			monthIndex = maxMonth - 1;
		}
	}

	/**
	 * Rebuilds days for the selected year and month, so months and monthIndex must already match
	 * yearIndex.
	 */
	final void refreshDays() {
		days.clear();
		int dayCount = getDaysInMonth(years.get(yearIndex), months.get(monthIndex));
		for (int i = 1; i <= dayCount; i++) {
			days.add(i);
		}
		dayAdapter = new DayWheelAdapter(this, context);
		dayWheel.setViewAdapter(dayAdapter);

		// Clamp the selection when the chosen day no longer exists
		if (dayIndex >= dayCount) {
			// E.g. going from the 31st (dayIndex 30) to a 28-day February gives dayCount 28, so
			// the wheel and dayIndex drop to 27.
			dayWheel.setCurrentItem(dayCount - 1, true);
			dayIndex = dayCount - 1;
		}
	}

	@Override
	protected View createContentView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(new BirthdayCancelListener(this));
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(new BirthdayConfirmListener(this));
		yearWheel = ((WheelView) contentView.findViewById(R.id.wv_year));
		yearWheel.setVisibleItems(5);
		yearAdapter = new YearWheelAdapter(this, context);
		yearWheel.setViewAdapter(yearAdapter);
		// Each wheel gets a scrolling and a change listener; the change listeners cascade updates
		// from year to month to day.
		yearWheel.addScrollingListener(new YearScrollListener(this));
		yearWheel.addChangingListener(new YearChangeListener(this));
		monthWheel = ((WheelView) contentView.findViewById(R.id.wv_month));
		monthWheel.setVisibleItems(5);
		monthAdapter = new MonthWheelAdapter(this, context);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addScrollingListener(new MonthScrollListener(this));
		monthWheel.addChangingListener(new MonthChangeListener(this));
		dayWheel = ((WheelView) contentView.findViewById(R.id.wv_day));
		dayWheel.setVisibleItems(5);
		dayAdapter = new DayWheelAdapter(this, context);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.addScrollingListener(new DayScrollListener(this));
		dayWheel.addChangingListener(new DayChangeListener(this));
		return contentView;
	}

	public void setListener(DateSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts on the last year, which the static block fills up to currentYear, and on today's
		// month and day; the minus one turns them into 0-based indexes.
		yearWheel.setCurrentItem(years.size() - 1);
		monthWheel.setCurrentItem(currentMonth - 1);
		dayWheel.setCurrentItem(currentDay - 1);
	}

	static {
		years = new ArrayList();
		months = new ArrayList();
		days = new ArrayList();

		// Years run from 1900 to the current year inclusive; months and days start with their full
		// 12 and 31 entries until a refresh trims them.
		for (int i = 1900; i <= currentYear; i++) {
			years.add(i);
		}
		for (int j = 1; j <= 12; j++) {
			months.add(j);
		}
		for (int k = 1; k <= 31; k++) {
			days.add(k);
		}
	}
}
