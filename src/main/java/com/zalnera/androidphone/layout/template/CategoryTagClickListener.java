/*
 * Handles a tap on a sub-category tag: switches the selected value to the tag's type, syncs the
 * filter view and requests a page from the callback.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.stream.Category;

class CategoryTagClickListener implements View.OnClickListener {
	final CategoryFilterTemplate owner;

	CategoryTagClickListener(CategoryFilterTemplate template) {
		this.owner = template;
	}

	@Override
	public void onClick(View view) {
		Category category = (Category) view.getTag();
		// Ignored while no value is selected, or when this tag's type is already selected.
		if (owner.selectedValue == null || owner.selectedValue.equals(category.type)) {
			return;
		} else {
			owner.selectedValue = category.type;
		}

		if (owner.filterView.getVisibility() == View.VISIBLE) {
			owner.filterView.applyTags(category.description, true);
		}

		if (owner.getCallback() != null) {
			// With a filter active the page uses the filter view's bundle, otherwise the
			// template's stored extras.
			if (owner.filtering) {
				owner.getCallback().onPageRequest(owner.selectedValue, owner.filterView.toBundle());
			} else {
				owner.getCallback().onPageRequest(owner.selectedValue, owner.extras);
			}
		}
		
		BipTracker.trackMove(owner.context, "t_filter_1." + category.name, ActionType.task, null);
	}
}
