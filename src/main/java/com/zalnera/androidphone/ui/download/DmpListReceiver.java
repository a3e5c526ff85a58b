/*
 * Handles download broadcasts for a DownloadDMPListActivity. The notify action requeries the
 * activity's cursor when one exists and refreshes the list. The full and not-exist actions each
 * show a short toast, and any other action is ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class DmpListReceiver extends BroadcastReceiver {
    final DownloadDMPListActivity activity;

    DmpListReceiver(DownloadDMPListActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
            // refreshList runs even while the cursor is still null.
            if (activity.cursor != null) {
                activity.cursor.requery();
            }
            activity.refreshList();
        } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_error_fail, Toast.LENGTH_SHORT).show();
        } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_error_notexsit, Toast.LENGTH_SHORT).show();
        }
    }

}
