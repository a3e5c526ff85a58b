/*
 * Reacts to connectivity broadcasts for the push service it is built with. Each change logs the
 * attached network info, then either stops the polling alarm or starts registration and
 * reschedules polling.
 */
package com.zalnera.androidphone.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
    final NotificationService service;

    NetworkChangeReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (ni != null) {
            AppLog.error(ni.toString());
        }

        // Polling runs only on a non-Wi-Fi connection; with no network, or on Wi-Fi, the alarm is
        // cancelled.
        if (!NetworkUtil.isNetworkAvailable(service) || NetworkUtil.isWifi(service))
            service.cancelAlarm();
        else {
            service.startRegisterThread();
            service.scheduleAlarm();
        }
    }
}
