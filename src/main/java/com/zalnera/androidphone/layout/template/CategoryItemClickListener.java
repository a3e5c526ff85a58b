/*
 * Handles a tap on a top-level category: clears any active filter, selects the tapped view's
 * Category, rebuilds sub-categories and asks the callback for content.
 */
package com.zalnera.androidphone.layout.template;

import android.os.Bundle;
import android.view.View;

import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.stream.Category;

class CategoryItemClickListener implements View.OnClickListener {
	final CategoryFilterTemplate owner;

	CategoryItemClickListener(CategoryFilterTemplate template) {
		this.owner = template;
	}

	@Override
	public void onClick(View view) {
		owner.filtering = false;
		owner.toggleButton.setChecked(false);
		owner.filterView.reset();
		owner.selectedItem = (Category) view.getTag();
		// Clearing the selected value means both callback calls below receive a null source.
		owner.selectedValue = null;

		if (owner.hasAllItem()) {
			owner.filterView.setVisibility(View.GONE);
			owner.filterPanel.setVisibility(View.GONE);
		}

		owner.updateSubCategories();

		if (owner.getCallback() != null) {
			Bundle extras = new Bundle();
			owner.fillBundle(extras, owner.selectedItem);
			// Id "-1" marks a reserved category; reserved categories, and every category when
			// there is no all item, go to onFilterRequest.
			boolean reserved = owner.selectedItem.id.equals("-1");
			if (owner.hasAllItem() && !reserved) {
				owner.getCallback().onPageRequest(owner.selectedValue, extras);
			} else {
				owner.getCallback().onFilterRequest(owner.selectedValue, extras, owner.selectedItem, reserved);
			}
		}

		// Runs after updateSubCategories so the sub-category row stays hidden for the reserved
		// category.
		if (owner.selectedItem.id.equals("-1")) {
			owner.subCategoryGroup.setVisibility(View.GONE);
		}
		
		BipTracker.trackMove(owner.context, "t_filter_1." + ((Category) view.getTag()).name, ActionType.task, null);
	}
	
}
