/*
 * Reports the end of an ad. It first starts a stat request with "&act=1". It then sends the end
 * URL of the first monitor entry, with its MAC placeholder filled in, through sendMonitorUrls
 * using trackParam and no redirect following.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.adrequest.StatSendThread;

class DacEndRunnable implements Runnable {
    final AdView adView;

    DacEndRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            new StatSendThread(this.adView.context, this.adView.adResponse.getStatUrl(), "&act=1").start();
            String url = AppHelper.replaceMacPlaceholder(this.adView.adResponse.getMonitors().get(0).end, this.adView.context);
            MonitorUrlThread.sendMonitorUrls(this.adView.context, url, this.adView.adResponse.getAdInfo().trackParam, false);
            AppLog.debug("zhangsan 发送end dac:" + url);
        } catch (Exception e) {
            AppLog.error("zhangsan " + e);
        }
    }
}
