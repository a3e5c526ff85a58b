/*
 * Runnable that asks the search activity's WifiManager to start a Wi-Fi scan when run.
 */
package com.zalnera.androidphone.ui.transfer;

class ScanStartRunnable implements Runnable {

    final APSearchActivity activity;

    ScanStartRunnable(APSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wifiManager.startScan();
    }

}
