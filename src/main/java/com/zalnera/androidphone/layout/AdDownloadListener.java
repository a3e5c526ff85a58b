package com.zalnera.androidphone.layout;

import android.webkit.DownloadListener;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.videoplayer.BrowserLauncher;

public class AdDownloadListener implements DownloadListener {
    final AdWebView adWebView;

    public AdDownloadListener(AdWebView adWebView2) {
        this.adWebView = adWebView2;
    }

    @Override
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        String str5 = str;
        AppLog.error("zhangsan " + str5 + "," + str2 + "," + str3 + "," + str4 + "," + j);
        this.adWebView.setVisibility(8);
        new BrowserLauncher(this.adWebView.context).openUrlInBrowser(str5);
    }
}
