/*
 * Delayed task, first posted 15 s after startSdkImpl. It asks the DLNA SDK to refresh devices only
 * while sdkRunning is still set, so a run after stopSdk does nothing.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;

import com.zalnera.dlna.DLNASdkUIReceiver;

final class DeviceRefreshTask implements Runnable {
    final Context context;

    DeviceRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TransferUIReceiver.sdkRunning) {
            DLNASdkUIReceiver.refreshDevices(context);
            TransferUIReceiver.handler.sendEmptyMessageDelayed(0, 2000L);
        }
    }
}
