/*
 * Reports the start of an ad. It first starts a stat request with "&act=0". It then sends the
 * start URL of the first monitor entry, with its MAC placeholder filled in, through
 * sendMonitorUrls using trackParam and no redirect following.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.adrequest.StatSendThread;

class DacStartRunnable implements Runnable {
    final AdView adView;

    DacStartRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            new StatSendThread(this.adView.context, this.adView.adResponse.getStatUrl(), "&act=0").start();
            String url = AppHelper.replaceMacPlaceholder(this.adView.adResponse.getMonitors().get(0).start, this.adView.context);
            MonitorUrlThread.sendMonitorUrls(this.adView.context, url, this.adView.adResponse.getAdInfo().trackParam, false);
            AppLog.debug("zhangsan 发送start dac:" + url);
        } catch (Exception e) {
            AppLog.error("zhangsan " + e);
        }
    }
}
