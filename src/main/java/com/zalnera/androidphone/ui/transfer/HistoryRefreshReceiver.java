/*
 * Refreshes the history list on every broadcast it receives, logging the action first. It does not
 * filter by action, so its registration decides what triggers it.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class HistoryRefreshReceiver extends BroadcastReceiver {

    HistoryRefreshReceiver(TransferHistoryActivity activity) {
        this.activity = activity;
    }

    final TransferHistoryActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.error("" + intent.getAction());
        activity.refreshList();
    }
}
