/*
 * Logs every download request made by the web view, then hands its URL to the system as an
 * ACTION_VIEW intent, so another app handles the download instead of the web view.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.AppLog;

/**
 * Opens downloads of CategoryWebActivity's web view in an external viewer.
 */
class CategoryWebDownloadListener implements DownloadListener {

    final CategoryWebActivity activity;

    CategoryWebDownloadListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        AppLog.error(url + "," + userAgent + ","
                + contentDisposition + "," + mimetype + ","
                + contentLength);
        // If no app can handle the URL, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }
}
