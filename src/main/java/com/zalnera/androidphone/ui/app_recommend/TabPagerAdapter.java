/*
 * Serves a fixed list of page views to a ViewPager. Each page object is the view itself: it is
 * added to the container when instantiated and removed when destroyed, and isViewFromObject
 * matches by identity. The list passed to the constructor replaces the default empty list, and its
 * size is the page count.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 页面切换
 * 
 */
class TabPagerAdapter extends PagerAdapter {
	final AppStoreTabActivity activity;
	// 内容
	ArrayList<View> views = new ArrayList<View>();

	public TabPagerAdapter(AppStoreTabActivity activity,
			ArrayList views) {
		super();
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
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

		return view == object;
	}
}
