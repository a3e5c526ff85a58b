/*
 * Started on a background thread by UpdateManager2.startDownload for forced updates on the startup
 * screen. It exits the app through AppHelper, then downloads the update URL into apkDir.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;

import com.zalnera.androidphone.utils.AppHelper;

/**
 * 强制升级
 *
 */
final class DownloadRunnable implements Runnable {
    final Activity activity;
    final UpdateInfo info;

    DownloadRunnable(Activity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void run() {
        AppHelper.getInstance().exitApp(activity);
        UpdateDownloader.download(activity, info.url, UpdateManager2.apkDir);
    }


}
