/*
 * Reloads the browser activity's list through refreshList for every intent it receives, whatever
 * its action.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class DmpBrowserRefreshReceiver extends BroadcastReceiver {
    final DmpBrowserActivity activity;

    DmpBrowserRefreshReceiver(DmpBrowserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Appending "" turns a null action into the text "null" for the log.
      AppLog.error(intent.getAction() + "");
      activity.refreshList();
    }
}
