/*
 * Selection callback that DownloadClickListener hands to the serials download picker; it keeps
 * that listener as parent, and its empty onItemSelected makes selections do nothing here.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.views.OnItemSelectListener;
import com.jalvatia.v4.stream.AdItem;

class SerialsDownloadCallback implements OnItemSelectListener {

	final DownloadClickListener parent;

	SerialsDownloadCallback(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemSelected(View view, AdItem data, boolean toPlay) {
	}

}
