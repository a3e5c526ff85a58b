/*
 * Runs on the UI thread after an UpdateDownloadThread gets its reply. It first dismisses the
 * activity's progress dialog, then treats any result other than "0" as a failure. A failure logs
 * an error, records an event through LoginUtils and shows a toast.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class UpdateResultRunnable implements Runnable {

    final UpdateDownloadThread thread;
    final String result;

    UpdateResultRunnable( UpdateDownloadThread thread, String result ) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        boolean failed = false;
        if (thread.activity.progressDialog != null) {
            thread.activity.progressDialog.dismiss();
        }

        // "0" means the remote side accepted the command
        if (!"0".equals(result))
        	failed = true;

        if (failed) {
            AppLog.error("RemoteClient_app RemoteDownloadListActivity updatedownload failed");
            com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(thread.activity, "remoteclient", "");
            Toast.makeText(thread.activity, R.string.remote_download_update_failed, Toast.LENGTH_LONG).show();
        }
    }
    
}
