/*
 * A ViewPager of month pages whose page count and first page come from the CalendarCardPager
 * styled attributes, with 25 and 12 as defaults. Both constructors read the attributes before
 * building the CalendarPagerAdapter, because the adapter is created with those two values.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zalnera.androidphone.gnb.R;

public class CalendarCardPager extends ViewPager {

	private int pageCount = 25; // number of month pages
	private int startPage = 12; // page shown first
	private CalendarPagerAdapter adapter;

	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		setupAdapter(context);
	}

	public CalendarCardPager(Context context, AttributeSet attrs, int flag) {
		super(context, attrs);
		readAttributes(context, attrs);
		setupAdapter(context);
	}

	private void setupAdapter(Context ctx) {
		adapter = new CalendarPagerAdapter(ctx, pageCount, startPage);
		setAdapter(adapter);
		// With the default values the pager opens on page 12, the middle of pages 0 to 24.
		super.setCurrentItem(startPage);
	}

	private void readAttributes(Context ctx, AttributeSet attrs) {
		TypedArray a = ctx.obtainStyledAttributes(attrs,
				R.styleable.CalendarCardPager);
		pageCount = a.getInt(0, 25);
		startPage = a.getInt(1, 12);
		a.recycle();
	}
}
