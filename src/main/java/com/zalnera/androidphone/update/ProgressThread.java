/*
 * Polls UpdateDownloader's static byte counters every 500 ms while its downloading flag is set and
 * the activity is not finishing, posting ProgressUpdateRunnable to the UI thread each round.
 * Afterwards it posts ToastRunnable only for a failed download on a live activity, then dismisses
 * the dialog and finishes the activity.
 */
package com.zalnera.androidphone.update;

import android.app.ProgressDialog;

import com.zalnera.android.util.AppLog;

class ProgressThread extends Thread {
    final UpdateProgressActivity activity;
    final ProgressDialog progressDialog;

    ProgressThread(UpdateProgressActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }


    public void run() {
        while (!this.activity.isFinishing() && UpdateDownloader.downloading) {
            String log = UpdateDownloader.downloadedBytes + "/" + UpdateDownloader.totalBytes;
            AppLog.error(log);
            this.activity.runOnUiThread(new ProgressUpdateRunnable(this));
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }

        if ((UpdateDownloader.downloadFailed) && (!this.activity.isFinishing())) {
            this.activity.runOnUiThread(new ToastRunnable(this));
        }

        this.progressDialog.dismiss();
        this.activity.finish();
    }
}
