/*
 * Action callback that DownloadClickListener hands to the variety download picker; it keeps that
 * listener as parent, and its empty onItemAction makes actions do nothing here.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.views.ItemActionListener;
import com.jalvatia.v4.stream.AdItem;

class VarietyDownloadCallback implements ItemActionListener {

	final DownloadClickListener parent;

	VarietyDownloadCallback(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemAction(View view, AdItem data, boolean toPlay) {
	}

}
