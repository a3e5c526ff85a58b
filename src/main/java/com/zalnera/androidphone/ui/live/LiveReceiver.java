package com.zalnera.androidphone.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The live detail screen's own alarms: "sport_live_lang_action" checks the match's play data
 * again, "sport_live_finish_action" (the match has ended) stops the player.
 */
class LiveReceiver extends BroadcastReceiver {
	final LiveDetailActivity activity;

	LiveReceiver(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("sport_live_lang_action".equals(intent.getAction())) {
			activity.loadBoxData();
		} else if ("sport_live_finish_action".equals(intent.getAction())) {
			if (activity.playerFragment != null) {
				activity.playerFragment.resetPlayer();
			}
		}
	}
}
