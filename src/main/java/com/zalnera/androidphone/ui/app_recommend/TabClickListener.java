package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

/**
 * 必备软件和推荐软件切换
 * 
 */
class TabClickListener implements View.OnClickListener {
	final AppStoreTabActivity activity;

	TabClickListener(AppStoreTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Tab state, indicator and pager page are set together so header and content agree; must_tab
		// (must_tab) maps to page 0 and tab2 (recommend_tab) to page 1, as PageChangeListener expects.
		switch (v.getId()) {

		case R.id.must_tab:
			activity.recommendTab.setSelected(false);
			activity.mustTab.setSelected(true);

			activity.recommendIndicator.setVisibility(View.INVISIBLE);
			activity.mustIndicator.setVisibility(View.VISIBLE);
			activity.pager.setCurrentItem(0);
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity.context, "app_recommend_type", "recommend");
			break;
		case R.id.recommend_tab:
			activity.recommendTab.setSelected(true);
			activity.mustTab.setSelected(false);
			activity.recommendIndicator.setVisibility(View.VISIBLE);
			activity.mustIndicator.setVisibility(View.INVISIBLE);

			activity.pager.setCurrentItem(1);
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity.context, "app_recommend_type", "umeng_app");
			break;
		default:
			// Only tab1 and tab2 should carry this listener; any other view id shows a toast and
			// changes nothing.
			Toast.makeText(activity.context, "貌似你穿越了=.=!", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
