/*
 * Builds one focusable text tab per adapter page inside a horizontal scroll row, and keeps the tab
 * selection in step with the ViewPager. setViewPager must come first, since it registers this
 * indicator as the pager's page change listener and builds the tabs. After that, a tap calls the
 * pager's setCurrentItem, the pager reports onPageSelected, and setCurrentItem marks that tab
 * selected and posts a scroll that centres it.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

/**
 * A row of text tabs, one for each page of a ViewPager (its page titles). Tapping a tab shows
 * its page; the selected page's tab is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/** Widest a tab may be; 0 or less for no limit. */
	int maxTabWidth;

	private final TabContainer tabContainer;
	private ViewPager viewPager;
	/**
	 * Kept across rebuilds, so the same tab stays selected after notifyDataSetChanged.
	 */
	private int selectedIndex;
	private Runnable tabSelector;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			viewPager.setCurrentItem(((TabTextView) view).getIndex());
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new TabContainer(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// This replaces any listener set on the pager earlier, which then stops getting page
		// changes.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TabTextView tab = new TabTextView(this, getContext());
			tab.index = i;
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			tab.setText(title == null ? "" : title);
			tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// The tab width is capped only with three or more pages, at 40% of the measured width: a
		// measured width of 1000 px gives 400. With one or two pages, -1 removes the cap.
		maxTabWidth = count > 2 ? (int) (getMeasuredWidth() * 0.4f) : -1;
		// With fewer pages than before, the selection moves to the last tab; with no pages it
		// becomes -1 and no tab matches.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = tabContainer.getChildAt(i);
			boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				// Cancelling the earlier scroll leaves only the newest selection to scroll, and
				// posting it means the tab's position is read later on the UI thread rather than
				// now.
				if (tabSelector != null) {
					removeCallbacks(tabSelector);
				}
				tabSelector = new ScrollToTabRunnable(this, child);
				post(tabSelector);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}
}
