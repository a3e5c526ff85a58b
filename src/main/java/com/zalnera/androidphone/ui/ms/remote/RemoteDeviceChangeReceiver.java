/*
 * Broadcast receiver that reacts to the remote-device-changed action. When the activity's
 * currentDevice uuid can no longer be found, it sends message 3 to the activity handler, which
 * shows a toast and finishes the activity. Other actions and null intents are ignored.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class RemoteDeviceChangeReceiver extends BroadcastReceiver {

    final RemoteDownloadListActivity activity;

    RemoteDeviceChangeReceiver( RemoteDownloadListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions, for example from a missing currentDevice, are only logged and never escape
        // onReceive.
        try {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED"
                        .equals(action)) {
                    // the device this list belongs to is gone
                    if (RemoteClientUIReceiver.findRemoteDevice(activity.currentDevice.uuid) == null)
                        activity.handler.sendEmptyMessage(3);
                }
            }

        } catch ( Exception ex ) {
            AppLog.error(ex.toString());
        }
    }
    
}
