package com.zalnera.androidphone.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Download notices and package installs or removals redraw the app list's install buttons.
 */
class AppChinaPackageReceiver extends BroadcastReceiver {
	final AppChinaListActivity activity;

	AppChinaPackageReceiver(AppChinaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
