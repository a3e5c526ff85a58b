/*
 * Refreshes the sport activity's data when a UNICOM_AUTO_NUMBER_SUCCESS_ACTION broadcast arrives
 * and UnicomCache.isUnicomAvailable reports true. A null intent or any other action is ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvatia.v4.unicom2.UnicomCache;

class UnicomNumberReceiver extends BroadcastReceiver {

	final LiveSportActivity activity;

	UnicomNumberReceiver(LiveSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if ("UNICOM_AUTO_NUMBER_SUCCESS_ACTION".equals(intent.getAction()) && UnicomCache.isUnicomAvailable(activity) ) {
			activity.refreshData();
		}
	}
}
