/*
 * Finishes the owning SuningWebActivity when a connectivity change or the auto-number broadcast
 * arrives and UnicomCache.isUnicomAvailable returns true for the activity's application context.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalvatia.v4.unicom2.UnicomCache;

class ConnectivityReceiver extends BroadcastReceiver {
    final SuningWebActivity activity;

    ConnectivityReceiver(SuningWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null &&
                (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                        || "UNICOM_AUTO_NUMBER_SUCCESS_ACTION".equals(intent.getAction()))) {
            // appContext is set in onCreate before this receiver is registered, so it is non-null
            // here.
            if (UnicomCache.isUnicomAvailable(activity.appContext)) {
                activity.finish();
            }
        }
    }
}
