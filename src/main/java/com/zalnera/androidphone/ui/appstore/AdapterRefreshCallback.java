/*
 * Download callback that redraws the owning click listener's list adapter each time a download's
 * status changes, so the list shows the current state.
 */
package com.zalnera.androidphone.ui.appstore;

import com.zalnera.androidphone.ui.download.extend.DownloadCallback;

class AdapterRefreshCallback extends DownloadCallback {
	
	final AppChinaClickListener host;

	AdapterRefreshCallback(AppChinaClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onStatusChanged(int status) {
		if(host.adapter!=null) {
			host.adapter.notifyDataSetChanged();
		}
	}
}
