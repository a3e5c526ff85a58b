package com.zalnera.androidphone.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each battery broadcast on to the player controller, which shows the level.
 */
class BatteryReceiver extends BroadcastReceiver {

	final VideoPlayerFragment fragment;

	BatteryReceiver(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.controller != null) {
			fragment.controller.updateBattery(intent);
		}
	}
}
