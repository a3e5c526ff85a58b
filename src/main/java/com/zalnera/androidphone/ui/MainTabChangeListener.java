/*
 * On each tab switch, records the tab id with both analytics services, retitles the activity, and
 * hides or shows the download and search icons for the "user" tab.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TabHost;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.analytics.BipTracker;
import com.umeng.analytics.MobclickAgent;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	
	final MainFragmentActivity activity;
	
	MainTabChangeListener(final MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		BipTracker.trackPage(activity, tabId);
		MobclickAgent.onEvent(activity, tabId);
		activity.updateTitle(tabId);
		
		final boolean isUserTag = "user".equals(tabId);
		activity.findViewById(R.id.download_icon).setVisibility(isUserTag ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.search_icon).setVisibility(isUserTag ? View.GONE : View.VISIBLE);
		if (activity.tipView != null) {
			// On the user tab, a visible tip is hidden; on any other tab, or when the tip is
			// already hidden, updateTipVisibility decides.
			if (isUserTag && activity.tipView.getVisibility() == View.VISIBLE) {
				activity.tipView.setVisibility(View.GONE);
			} else {
				activity.updateTipVisibility();
			}
		}
	}
}
