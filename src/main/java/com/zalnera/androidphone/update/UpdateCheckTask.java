/*
 * Runs the automatic check on the thread from UpdateManager2.checkUpdate, only when a network is
 * available and BuildFlags.isNotDisabled is true. It deletes old APKs, fetches the list and
 * filters it with shouldUpdate, then posts UpdateDialogPoster to the UI thread to show the dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.utils.BuildFlags;

import java.util.ArrayList;

final class UpdateCheckTask implements Runnable {
    final Activity activity;

    UpdateCheckTask(final Activity activity) {
        this.activity = activity;
    }

    public void run() {
        if ( NetworkUtil.isNetworkAvailable(activity) && BuildFlags.isNotDisabled()) {
            UpdateManager2.deleteOldApks();
            final ArrayList<UpdateInfo> list = UpdateManager2.fetchUpdateList(activity);
            if (UpdateManager2.shouldUpdate(list, activity)) {
                activity.runOnUiThread(new UpdateDialogPoster(this, list));
            } else {
                AppLog.debug("无更新或已经提示过了");
            }
        }
    }
}
