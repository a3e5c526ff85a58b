/*
 * Routes list item clicks by the activity's currentTab. Tab 0 uses the downloading adapter and
 * listener, tab 1 the downloaded ones, and tab 2 the local ones. In edit mode the click changes
 * selection, otherwise the tab's normal item listener gets it. Any other tab value ignores the
 * click.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

/** 下载列表项的点击监听器*/
class DownloadModeItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadListActivity activity;
	
	DownloadModeItemClickListener(DownloadListActivity a){
		activity=a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (activity.currentTab == 1) {
			if (activity.editing) {
				activity.downloadedAdapter.toggleItem(parent, v, position, id);
			} else {
				activity.downloadItemClickListener
						.onItemClick(parent, v, position, id);
			}
		} else if (activity.currentTab == 0) {
			if (activity.editing) {
				activity.downloadingAdapter.toggleItem(parent, v, position, id);
			} else {
				activity.itemClickListener.onItemClick(parent, v, position, id);
			}
		} else if (activity.currentTab == 2) {
			// The local tab's adapter takes the click itself in edit mode, rather than through a
			// toggleItem call.
			if (activity.editing) {
				activity.localAdapter.onItemClick(parent, v, position, id);
			} else {
				activity.localItemClickListener.onItemClick(parent, v, position, id);
			}
		}

	}

}
