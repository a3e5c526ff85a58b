/*
 * Blocks until Wi-Fi is enabled, polling every 500 ms for up to 60 s, then waits 3 s, starts a
 * scan and posts search message 1 after 5 s; on timeout it posts -1 instead.
 */
package com.zalnera.androidphone.ui.transfer;

import android.net.wifi.WifiManager;

class WifiWaitRunnable implements Runnable {

    final APSearchActivity activity;

    WifiWaitRunnable(APSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long waitTime = System.currentTimeMillis() + 60000;
        while (activity.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            long current = System.currentTimeMillis();
            if (current > waitTime) {
                activity.handler.sendEmptyMessage(-1);
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            Thread.sleep(3 * 1000);
            activity.wifiManager.startScan();
        } catch (InterruptedException e) {
            // If the 3 s sleep is interrupted the scan is skipped, yet message 1 is still posted
            // below.
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessageDelayed(1, 5000);
    }

}
