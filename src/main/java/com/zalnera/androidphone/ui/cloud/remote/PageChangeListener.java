/*
 * Keeps the dot row and currentPage in step with the pager. Each page selection moves the
 * highlight from the old dot to the dot at the same index.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.zalnera.androidphone.R;

class PageChangeListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	final CloudLoadActivity activity;

	PageChangeListener(CloudLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Needs dots to hold an entry for every page index, or get(position) throws.
		activity.currentDot
				.setBackgroundResource(R.drawable.dot_normal);
		activity.currentDot = activity.dots.get(position);
		activity.currentDot
				.setBackgroundResource(R.drawable.dot_highlight);

		// trimPages later discards every page after this index.
		activity.currentPage = position;
	}

}
