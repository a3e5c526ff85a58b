/*
 * Reloads the history adapter whenever the sync-complete broadcast that the history screen
 * registers for arrives.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistorySyncReceiver extends BroadcastReceiver {

    final HistoryActivity activity;

    HistorySyncReceiver(final HistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.reloadData();
    }

}
