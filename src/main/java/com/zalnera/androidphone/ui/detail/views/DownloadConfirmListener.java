/*
 * Confirmation-button handler that asks the download database utility whether a download may
 * start, passing whether the view's video info has items. Only when the answer is yes does it
 * toggle the item's download through the play-select view, handing the adapter along.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	final BaseAdapter adapter;
	final BasePlaySelectView view;
	final AdItem item;

	DownloadConfirmListener(BasePlaySelectView playSelectView,
			AdItem item, BaseAdapter adapter) {
		this.view = playSelectView;
		this.item = item;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadDbUtil.checkCanDownload(view.getContext(), true, false, null,
				null, view.videoInfo.hasItems())) {
			view.toggleDownload(item, adapter);
		}
	}
}
