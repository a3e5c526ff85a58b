/*
 * Click handler for the app detail screen that dispatches on the clicked view's id. Only the
 * download button id is matched, and any other id falls through with no action.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

import com.zalnera.androidphone.R;

/*
 * 应用详情
 */
	class DetailActionClickListener implements View.OnClickListener {
	
		final AppRecommendDetailActivity activity;
		
		DetailActionClickListener(AppRecommendDetailActivity recommendDetailActivity) {
			activity = recommendDetailActivity;
		}
		@Override
		public void onClick(View view) {
			// Views that share this listener are told apart by id, so one instance can serve
			// several buttons.
			switch (view.getId()) {
			
			case R.id.downloadbutton:
				if (activity.app != null) {
					
				}
				break;
			}
		}
	
	}
