package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.util.ResourceUtil;

class DownloadingItemLongClickListener implements android.view.View.OnLongClickListener {

	/**
	 * Only asks for confirmation; deletion happens in DeleteConfirmListener on yes. Returning
	 * true consumes the long press, so releasing does not also run the row's click.
	 */
	public boolean onLongClick(View view) {
		(new android.app.AlertDialog.Builder(
				adapter.activity))
				.setTitle(ResourceUtil.getStringId("gc_really_delete"))
				.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this,info))
				.setNegativeButton(android.R.string.no, null).show();
		return true;
	}

	DownloadingItemLongClickListener(DownloadingListAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	private final DownloadInfo info;
	final DownloadingListAdapter adapter;
}
