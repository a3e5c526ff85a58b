/*
 * Listener for the endless banner pager that keeps the dot indicator in step with the virtual page
 * position.
 */
package com.zalnera.vas.gamecenter.activity;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final GCMainActivity activity;

	BannerPageChangeListener(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stops parent views from intercepting touches while the pager scrolls, so horizontal
		// swipes stay with the banner.
		activity.gallery.getParent().requestDisallowInterceptTouchEvent(
				true);

		// Guards the modulo below against a zero count.
		if (activity.galleryList == null || activity.galleryList.dataList == null
				|| activity.galleryList.dataList.size() <= 0) {
			return;
		}
		int count = activity.galleryList.dataList.size();
		// Maps the virtual position onto a real banner, e.g. position 7 with 3 banners selects dot
		// 1.
		activity.switchPoint.setCurrent(position % count);
	}

	@Override
	public void onPageSelected(int position) {
	}

}
