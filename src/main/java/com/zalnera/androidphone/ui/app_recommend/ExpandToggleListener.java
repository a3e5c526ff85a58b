/*
 * Switches the detail screen's description between 5 and 200 visible lines, records the state in
 * its expanded field, and sets the expand toggle's checked state to match.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener{
	final AppRecommendDetailActivity detail;

	ExpandToggleListener(AppRecommendDetailActivity detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if(detail.expanded){
			detail.descriptionView.setMaxLines(5);
			detail.expanded=false;
		}else{
			detail.descriptionView.setMaxLines(200);
			detail.expanded=true;
		}
		
		detail.expandToggle.setChecked(detail.expanded);
		
	}
}
