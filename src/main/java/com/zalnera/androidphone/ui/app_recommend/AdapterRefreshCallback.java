/*
 * Keeps the recommend list in step with downloads: when the download layer reports changed items,
 * it redraws the adapter of the activity reached through the stored listener.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.androidphone.ui.download.extend.DownloadCallback;

/**
 * 下载成员刷新管理
 */		
class AdapterRefreshCallback extends DownloadCallback {
	
	final RecommendInstallClickListener listener;
	
	AdapterRefreshCallback(RecommendInstallClickListener recommendInstallClickListener) {
		listener = recommendInstallClickListener;
	}

	@Override
	public void onItemsChanged(int affectedRows) {
		// The adapter may not exist yet. affectedRows is ignored, and the whole list is redrawn.
		if (listener.activity.adapter != null) {
			listener.activity.adapter.notifyDataSetChanged();
		}
	}
}
