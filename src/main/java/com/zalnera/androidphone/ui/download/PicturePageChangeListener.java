package com.zalnera.androidphone.ui.download;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the picture pager: the counter shows "n/count" and the new picture is pushed to
 * the selected render device.
 */
class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
	final LocalResourcePictureShowActivity activity;
	private int position;
	private int count;

	PicturePageChangeListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	void setPosition(int position) {
		this.position = position;
	}

	void setCount(int count) {
		this.count = count;
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		activity.counterText.setText((position + 1) + "/" + count);
		activity.castCurrentPicture();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
