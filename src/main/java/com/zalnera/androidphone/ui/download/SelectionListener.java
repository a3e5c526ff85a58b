package com.zalnera.androidphone.ui.download;

/**
 * What a list adapter in edit mode tells its screen: the list became empty (leave edit mode), or
 * the number of selected items changed.
 */
public interface SelectionListener {

	void onEmpty();

	void onSelectionChanged(int selectedCount, boolean selected);
}
