/*
 * Click listener that takes the download list activity out of edit mode.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class HideEditClickListener implements View.OnClickListener {

	final DownloadListActivity activity;

	HideEditClickListener(DownloadListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(false);
	}

}
