/*
 * Click listener that puts the download list activity into edit mode.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class ShowEditClickListener implements View.OnClickListener {
	final DownloadListActivity activity;

	ShowEditClickListener(DownloadListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(true);
	}
}
