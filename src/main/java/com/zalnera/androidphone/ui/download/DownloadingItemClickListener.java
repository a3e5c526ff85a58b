package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class DownloadingItemClickListener implements AdapterView.OnItemClickListener {

	
	final DownloadListActivity activity;
	
	DownloadingItemClickListener(DownloadListActivity a){
		activity=a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Clicks with no list loaded, or at positions past the end of videoList, are ignored.
		// Elements are cast to DownloadInfo.
		if (activity.videoList != null && activity.videoList.size() > position) {
			activity.onItemAction(activity.videoList.get(position));
		}
	}

}
