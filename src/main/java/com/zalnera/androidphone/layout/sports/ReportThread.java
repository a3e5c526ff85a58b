/*
 * Background thread that sends a GET for one report URL through HttpUtils.get with a null second
 * argument and ignores the result, keeping the network call off the caller's thread.
 */
package com.zalnera.androidphone.layout.sports;

import com.zalnera.android.util.HttpUtils;

class ReportThread extends Thread {
    final AdView adView;
    final String url;

    ReportThread(AdView adView, String url) {
        super();
        this.adView = adView;
        this.url = url;
    }

    @Override
    public void run() {
        HttpUtils.get(this.url, (String) null);
    }
}
