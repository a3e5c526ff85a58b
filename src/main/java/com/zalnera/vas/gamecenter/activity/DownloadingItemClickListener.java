/*
 * Opens the game detail screen for a downloading row's appSid, but only when the activity's
 * network check passes; otherwise the tap does nothing here.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class DownloadingItemClickListener implements android.view.View.OnClickListener {

	public void onClick(View view) {
		if (adapter.activity.checkNetwork())
			GCGameDetailActivity.launch(
					adapter.activity,
					info.appSid);
	}

	DownloadingItemClickListener(DownloadingListAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	private final DownloadInfo info;
	final DownloadingListAdapter adapter;
}
