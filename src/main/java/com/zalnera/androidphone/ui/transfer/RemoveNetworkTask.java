/*
 * Removes one saved Wi-Fi network by id through WifiManager. stopSdkAndRemoveNetwork posts it 6 s
 * after stopping the SDK, using the application context.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.net.wifi.WifiManager;

final class RemoveNetworkTask implements Runnable {
    RemoveNetworkTask(Context context, int netId) {
        this.context = context;
        this.netId = netId;
    }

    final Context context;
    final int netId;

    @Override
    public void run() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.removeNetwork(netId);
    }
}
