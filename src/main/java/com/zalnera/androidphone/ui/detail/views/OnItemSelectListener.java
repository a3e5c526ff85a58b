/*
 * Callback receiving a clicked view, its item, and whether the choice is for download.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

import com.jalvatia.v4.stream.AdItem;

public interface OnItemSelectListener {

	void onItemSelected(View clickedView,AdItem clickedItem, boolean download);
}
