/*
 * Logs each received action and resumes the activity's video only for ACTION_USER_PRESENT, sent
 * once the user unlocks the device; null intents are ignored.
 */
package com.zalnera.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class UserPresentReceiver extends BroadcastReceiver {

	final BasePlayerActivity activity;

	UserPresentReceiver(BasePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			AppLog.error("action:" + intent.getAction());
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				activity.resumeVideo();
			}
		}
	}
}
