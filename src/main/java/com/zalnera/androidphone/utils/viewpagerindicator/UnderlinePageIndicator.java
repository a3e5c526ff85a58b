/*
 * Draws a filled bar one page wide whose left edge follows the ViewPager's scroll position, and
 * fades it out after the pages come to rest.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of a ViewPager, following the swipe; it fades away once the
 * pages rest (FadeRunnable).
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean fading = true;
	int fadeBy = 51;

	private ViewPager viewPager;
	private int currentPage;
	private float positionOffset;
	private final Runnable fadeRunnable = new FadeRunnable(this);

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			return;
		}
		// Example: an inner width of 300 px and 3 pages give 100 px per page, so page 1 at offset
		// 0.5 puts the bar from 150 to 250.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight())
				/ (float) viewPager.getAdapter().getCount();
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && fading) {
			// Fading starts 300 ms after scrolling stops, and only while fading is on.
			postDelayed(fadeRunnable, 300);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		// Any swipe cancels a pending fade and restores full opacity, so the bar shows while the
		// pages move.
		removeCallbacks(fadeRunnable);
		paint.setAlpha(0xFF);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Zeroing the offset places the bar exactly on the selected page until the next
		// onPageScrolled.
		positionOffset = 0;
		invalidate();
	}
}
