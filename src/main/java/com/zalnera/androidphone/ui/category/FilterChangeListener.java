package com.zalnera.androidphone.ui.category;

/**
 * Told when the user changes a filter of the category filter view.
 */
public interface FilterChangeListener {
	void onFilterChanged();
}
