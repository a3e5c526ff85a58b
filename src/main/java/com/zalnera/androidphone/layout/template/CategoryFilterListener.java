/*
 * On a filter change, requests a new page from the template's callback, if set, using the selected
 * value and the filter view's bundle.
 */
package com.zalnera.androidphone.layout.template;

import com.zalnera.androidphone.ui.category.FilterChangeListener;

class CategoryFilterListener implements FilterChangeListener {
	final CategoryFilterTemplate owner;
	
	CategoryFilterListener(CategoryFilterTemplate template) {
		this.owner = template;
	}

	@Override
	public void onFilterChanged() {
		if (owner.getCallback() != null) {
			owner.getCallback().onPageRequest(owner.selectedValue, owner.filterView.toBundle());
		}
	}
	
}
