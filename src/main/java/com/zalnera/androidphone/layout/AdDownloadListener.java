/*
 * Handles a download request from the ad web view by hiding the view and opening the download URL
 * in an external browser through BrowserLauncher.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.webkit.DownloadListener;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.videoplayer.BrowserLauncher;

public class AdDownloadListener implements DownloadListener {
    final AdWebView adWebView;

    public AdDownloadListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Logs every download parameter, though only the URL is used afterwards.
        AppLog.error("zhangsan " + url + "," + userAgent + "," + contentDisposition + "," + mimetype + "," + contentLength);
        this.adWebView.setVisibility(View.GONE);
        new BrowserLauncher(this.adWebView.context).openUrlInBrowser(url);
    }
}
