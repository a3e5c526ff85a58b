/*
 * Forwards any click to the download list activity's deleteSelected, ignoring the clicked view.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener {
	
	final DownloadListActivity activity;
	
	ActionTwoClickListener(DownloadListActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
		activity.deleteSelected();
	}
}
