package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Download notices and package installs or removals redraw the recommend list, so each row's
 * button shows the app's current state.
 */
class AppRecommendReceiver extends BroadcastReceiver {
	final AppRecommendActivity activity;

	AppRecommendReceiver(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
