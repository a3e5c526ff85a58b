/*
 * A horizontally scrolling strip of tab views, held in a TabContainer and kept in step with page
 * selection. Selecting a page marks the matching child as selected and posts a ScrollToTabRunnable
 * to bring it into view. Scroll-state and scroll events are forwarded to pageChangeListener when
 * one is set. The pending runnable is kept in mTabSelector, so it can be removed on detach and
 * reposted on attach.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.zalnera.androidphone.R;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {
	
	private final TabContainer tabContainer;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int currentPage;
	/**
	 * Holds at most one pending scroll runnable; it is replaced on each scrollToTab call.
	 */
	Runnable mTabSelector;

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 禁止水平滑动条显示
		setHorizontalScrollBarEnabled(false); 

		tabContainer = new TabContainer(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	private void scrollToTab(int tabIndex) {
		final View tabView = tabContainer.getChildAt(tabIndex);
		// Any earlier pending scroll is removed first, so rapid page changes scroll only to the
		// latest tab.
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new ScrollToTabRunnable(this, tabView);
		// The runnable is posted to the view's queue, so the scroll runs later rather than inside
		// this call.
		post(mTabSelector);
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		if (viewPager != null) {
			viewPager.setCurrentItem(page);
		}

		int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = tabContainer.getChildAt(i);
			// For a page within range, exactly one child is selected; an out-of-range page
			// deselects every child and posts no scroll.
			boolean isSelected = (i == page);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(page);
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			// Re-post the selector we saved
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Local selection is updated before the forwarded listener is told.
		setCurrentPage(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}
}
