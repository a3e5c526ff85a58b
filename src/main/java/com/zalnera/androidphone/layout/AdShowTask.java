/*
 * Runnable that logs, then asks the held AdView to show its ad for the held activity, which is
 * kept from construction until run.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;

import com.zalnera.android.util.AppLog;

/* package */class AdShowTask implements Runnable {

    final AdView adView;
    final Activity activity;

    /* package */AdShowTask(AdView adView, Activity activity) {
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppLog.debug("AdView.this.showAd");
        this.adView.showAd(this.activity);
    }

}
