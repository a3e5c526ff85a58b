/*
 * Posted by stopSdkDelayed, it turns the hotspot off with no state callback and then restores the
 * Wi-Fi networks saved by WifiApManager.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;

final class StopJalvatiaTask implements Runnable {
    StopJalvatiaTask(Context context) {
        this.context = context;
    }

    final Context context;

    @Override
    public void run() {
        new com.jalvatia.v4.wifi.WifiApManager(context).startDisableAp((com.jalvatia.v4.wifi.ApStateCallback) null);
        com.jalvatia.v4.wifi.WifiApManager.restoreSavedNetworks(context);
    }
}
