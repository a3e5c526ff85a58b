/*
 * Leaves the AP creation screen once the device list changes. On the sender-device-changed
 * broadcast it marks the activity finished, opens SenderSelectDeviceActivity and closes itself.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class CreateApDeviceReceiver extends BroadcastReceiver {
	CreateApDeviceReceiver(APCreateActivity activity) {
		this.activity = activity;
	}

	final APCreateActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive while the activity is already closing are dropped, so a closing
		// screen does not start another activity.
		if (activity.isFinishing()) {
			return;
		}

		AppLog.error("action:" + intent.getAction());
		if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED".equals(intent.getAction())) {
			activity.finished = true;
			Intent i = new Intent(activity, SenderSelectDeviceActivity.class);
			activity.startActivity(i);
			activity.finish();
		}
	}
}
