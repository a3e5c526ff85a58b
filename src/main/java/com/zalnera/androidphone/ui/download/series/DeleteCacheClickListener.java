/*
 * Deletes the cached copy of one item when a dialog button is pressed, whichever button it is.
 * Remote items are deleted by play link, and other items by cache key plus resolved time. Only
 * when at least one row was removed does it refresh the list, show a toast and update the badge.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.stream.AdItem;

class DeleteCacheClickListener implements DialogInterface.OnClickListener {
	final BasePlaySelectView playView;
	final AdItem item;
	final BaseAdapter adapter;

	DeleteCacheClickListener(BasePlaySelectView basePlaySelectView, AdItem item, BaseAdapter baseAdapter) {
		this.playView = basePlaySelectView;
		this.item = item;
		this.adapter = baseAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Acts as a flag that is cleared when the delete removes no rows; then nothing is
		// refreshed or shown, although the earlier toast is still cancelled.
		int deletedRows = 1;
		if (this.playView.cacheToast != null) {
			this.playView.cacheToast.cancel();
			this.playView.cacheToast = null;
		}
		if (this.item.isRemote()) {
			if (DownloadDbUtil.deleteByPlaylink(this.playView.getContext(), this.item.timeValue) <= 0) {
				deletedRows = 0;
			}
		} else if (DownloadDbUtil.deleteByPlaycode(this.playView.getContext(), this.item.getCacheKey(), this.item.resolveTime()) <= 0) {
			deletedRows = 0;
		}
		if (deletedRows != 0) {
			this.adapter.notifyDataSetChanged();
			this.playView.cacheToast = DialogFactory.makeToast("已删除缓存", this.playView.getContext());
			this.playView.updateBadge();
		}
	}
}
