/*
 * Pager adapter over a list of ready-made views. Each page is the view at its index; it is added
 * to the pager when shown and removed when destroyed.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Pager页的Adapter</b>
 */

public class PagerViewAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<View>();

	public PagerViewAdapter(List<View> views) {
		// Keeps the caller's list object itself, so CloudLoadActivity can append to pages and call
		// notifyDataSetChanged; the initializer's empty list is discarded.
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position));

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the view itself as the page
		// key.
		return view == object;
	}
}
