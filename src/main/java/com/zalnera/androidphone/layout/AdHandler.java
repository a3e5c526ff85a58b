/*
 * Receives ad loading and timing messages on the looper thread this handler is bound to. It
 * records each outcome directly on the AdView it was given, so other code reads the result from
 * that view's fields rather than from the handler. Begin messages create timers on the view, and
 * the matching end messages pause them.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.PlayTimer;

/**
 * Turns ad loading messages into AdView state. 3 marks the ad ready. 1/4 (errors) and 2/5
 * (timeouts) clear both ready and running. 1001 stops running, and 10 hides the view. 9001/9002
 * time the ad info request, and 9003/9004 time the material download.
 */
class AdHandler extends Handler {

    /**
     * Each message writes its result into this view's adReady, running, visibility or timer
     * fields.
     */
    final AdView adView;

    AdHandler(AdView view) {
        adView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code with no case here leaves the switch with no effect, and code 6 only logs.
        switch (msg.what) {
            case 6:
                AppLog.debug("AdManager.LOAD_ADINFO_OK");
                break;
            case 3:
                adView.adReady = true;
                return;
            case 1:
            case 4:
                adView.adReady = false;
                adView.running = false;
                AppLog.debug("下载广告信息or广告素材错误");
                return;
            case 2:
            case 5:
                adView.adReady = false;
                adView.running = false;
                AppLog.debug("下载广告信息or广告素材超时");
                return;
            case 1001:
                adView.running = false;
                break;
            case 10:
                adView.setVisibility(View.GONE);
                AppLog.debug("显示广告完毕");
                break;
            case 9001:
                AppLog.debug("WHAT_REQUEST_ADINFO_BEGIN");
                // A begin message discards any earlier timer on the view and starts a new one.
                adView.primaryAdData = new PlayTimer();
                adView.primaryAdData.start();
                break;
            case 9002:
                AppLog.debug("WHAT_REQUEST_ADINFO_END");
                // An end message that arrives without a prior begin finds a null timer and is
                // skipped.
                if (adView.primaryAdData != null) {
                    adView.primaryAdData.pause(true);
                }
                break;
            case 9003:
                AppLog.debug("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
                adView.secondaryAdData = new PlayTimer();
                adView.secondaryAdData.start();
                break;
            case 9004:
                AppLog.debug("WHAT_DOWNLOAD_AD_MATERIAL_END");
                if (adView.secondaryAdData != null) {
                    adView.secondaryAdData.pause(true);
                }
                break;
        }
    }
}
