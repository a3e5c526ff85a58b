/*
 * Supplies a fixed number of month pages, building each CalendarCard when the pager asks for it
 * and removing it when the pager drops it.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * One CalendarCard a page: the start page shows this month, each page before or after it one
 * month earlier or later.
 */
class CalendarPagerAdapter extends PagerAdapter {
	private final Context context;
	private final int pageCount;
	private final int startPage;

	CalendarPagerAdapter(Context context, int pageCount, int startPage) {
		this.context = context;
		this.pageCount = pageCount;
		this.startPage = startPage;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CalendarCard card = new CalendarCard(context);
		Calendar month = Calendar.getInstance();
		// The offset from the start page picks the month: with startPage 6, position 4 is two
		// months before the current month and position 7 one after. Calendar.add rolls the year
		// over as needed.
		month.add(Calendar.MONTH, position - startPage);
		card.setCurrentDate(month);
		card.refresh();
		container.addView(card);
		return card;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its card view itself.
		return view == object;
	}
}
