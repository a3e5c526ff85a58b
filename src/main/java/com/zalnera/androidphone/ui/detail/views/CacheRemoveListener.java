/*
 * Dialog button handler that deletes the cached download for one item. It deletes by play link for
 * remote items, and otherwise by cache key plus resolved time. Only when at least one row is
 * removed does it refresh the adapter, show a deleted toast and update the view's download count.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.stream.AdItem;

class CacheRemoveListener implements DialogInterface.OnClickListener {
	final BasePlaySelectView view;
	final AdItem item;
	final BaseAdapter adapter;

	CacheRemoveListener(BasePlaySelectView playSelectView,
			AdItem video, BaseAdapter adapter) {
		view = playSelectView;
		item = video;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any toast still showing is cancelled so that the new result replaces it.
		if (view.toast != null) {
			view.toast.cancel();
			view.toast = null;
		}
		
		boolean effect = false;
		if (item.isRemote()) {
			int result = DownloadDbUtil
					.deleteByPlaylink(view.getContext(), item.timeValue);
			// Any count above zero counts as a deletion, while zero leaves the list, the count and
			// the toast untouched.
			effect = result > 0;
		} else {
			int result = DownloadDbUtil.deleteByPlaycode(view
					.getContext(), item.getCacheKey(),
					item.resolveTime());
			effect = result > 0;
		}
		if (effect) {
			adapter.notifyDataSetChanged();
			view.toast = DialogFactory.makeToast("已删除缓存", view.getContext());
			view.updateDownloadCount();
		}
	}
}
