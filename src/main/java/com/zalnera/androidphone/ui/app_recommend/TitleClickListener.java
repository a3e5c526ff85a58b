/*
 * Forwards a click to the description view, so ExpandToggleListener expands or collapses the text.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

class TitleClickListener implements View.OnClickListener{
	final AppRecommendDetailActivity detail;

	TitleClickListener(AppRecommendDetailActivity detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.descriptionView.performClick();
	}
}
