/*
 * Keeps the tab header in step with the pager when the user swipes. Page 0 selects the must tab
 * and its indicator, and any other page selects the recommend tab. The hidden indicator is set
 * INVISIBLE rather than GONE, so it keeps its space. Each change also calls
 * activityManager.getActivity with "appMust" or "appStore". The scroll callbacks do nothing.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AppStoreTabActivity activity;

	PageChangeListener(AppStoreTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		if (0 == position) {
			activity.recommendTab.setSelected(false);
			activity.mustTab.setSelected(true);

			activity.recommendIndicator.setVisibility(View.INVISIBLE);
			activity.mustIndicator.setVisibility(View.VISIBLE);
			activity.activityManager.getActivity("appMust");
		} else {
			activity.recommendTab.setSelected(true);
			activity.mustTab.setSelected(false);
			activity.recommendIndicator.setVisibility(View.VISIBLE);
			activity.mustIndicator.setVisibility(View.INVISIBLE);
			activity.activityManager.getActivity("appStore");
		}
	}
}
