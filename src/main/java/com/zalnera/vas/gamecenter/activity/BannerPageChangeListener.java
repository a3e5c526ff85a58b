package com.zalnera.vas.gamecenter.activity;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final GCMainActivity activity;

	BannerPageChangeListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Keeps the parent from taking the touch while the banner scrolls.
		activity.gallery.getParent().requestDisallowInterceptTouchEvent(
				true);

		if (activity.galleryList == null || activity.galleryList.dataList == null
				|| activity.galleryList.dataList.size() <= 0) {
			return;
		}
		int count = activity.galleryList.dataList.size();
		// Positions are endless, so modulo maps them to a dot; position 7 with 3 banners lights
		// dot 1.
		activity.switchPoint.setCurrent(arg0 % count);
	}

	@Override
	public void onPageSelected(int arg0) {
	}

}
