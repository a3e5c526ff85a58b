package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage mounted or removed while LocalListActivity is open: the storage figures and the list
 * are rebuilt for the new state.
 */
class MediaMountReceiver extends BroadcastReceiver {
	final LocalListActivity activity;

	MediaMountReceiver(LocalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateSizeInfo();
		activity.reloadList();
	}
}
