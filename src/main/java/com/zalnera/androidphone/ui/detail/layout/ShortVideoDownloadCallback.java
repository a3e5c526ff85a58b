/*
 * Action callback that DownloadClickListener hands to the short-video download picker; it keeps
 * that listener as parent, and its empty onItemAction makes actions do nothing here.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.views.ItemActionListener;
import com.jalvatia.v4.stream.AdItem;

class ShortVideoDownloadCallback implements ItemActionListener {

	final DownloadClickListener parent;

	ShortVideoDownloadCallback(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemAction(View v, AdItem data, boolean toPlay) {
	}

}
