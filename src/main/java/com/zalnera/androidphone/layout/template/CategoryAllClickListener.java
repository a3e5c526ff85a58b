/*
 * Forwards a tap to the category template's toggle handler, then logs a tracking event under a
 * fixed filter label.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;

class CategoryAllClickListener implements View.OnClickListener {
	final CategoryFilterTemplate owner;

	CategoryAllClickListener(CategoryFilterTemplate template) {
		this.owner = template;
	}

	@Override
	public void onClick(View v) {
		owner.onToggleClicked(v);
		
		BipTracker.trackMove(owner.context, "t_filter_1.全部", ActionType.task, null);
	}
	
}
