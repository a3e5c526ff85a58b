/*
 * Reacts to sender-side device broadcasts while the device selection screen is alive. A
 * device-change broadcast refreshes the shown list. A connected broadcast marks the screen
 * connected, opens the transfer screen for the chosen device and finishes the selection screen.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class SenderDeviceReceiver extends BroadcastReceiver {

    final SenderSelectDeviceActivity activity;

    SenderDeviceReceiver(SenderSelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        AppLog.error("action:" + intent.getAction());
        if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED"
                .equals(intent.getAction())) {
            activity.refreshDevices();
        } else if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED"
                .equals(intent.getAction())) {
            activity.connected = true;
            Intent transIntent = new Intent(activity, TransferActivity.class);
            // The device comes from the activity's own selection, not from the broadcast, so
            // selectedDevice must already be set when the connect broadcast arrives.
            transIntent.putExtra("device", activity.selectedDevice);
            activity.startActivity(transIntent);
            activity.finish();
        }
    }

}
