package com.zalnera.androidphone.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.NetworkUtil;

/**
 * Reloads the sports list when a network comes back while the screen is open.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final LiveSportActivity activity;

	ConnectivityReceiver(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkAvailable(context) && activity.programs != null && activity.programs.isEmpty()) {
			activity.refreshData();
		}
	}
}
