/*
 * Forwards any click to the download list activity's toggleSelectAll, ignoring the clicked view.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class ActionOneClickListener implements View.OnClickListener {

	final DownloadListActivity activity;
	
	ActionOneClickListener(DownloadListActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.toggleSelectAll();
	}

}
