/*
 * Handler that turns numbered ad-loading messages into AdView state: error and timeout codes clear
 * adReady and adEnabled, code 3 marks the ad ready, and code 10 marks it loaded and applies the
 * view's visible flag.
 */
package com.zalnera.androidphone.layout.sports;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.AppLog;

class AdLoadHandler extends Handler {
    final AdView adView;

    AdLoadHandler(AdView adView) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // which for AdView's field initializer is the thread constructing the view.
        super();
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1 and 4 are errors and 2 and 5 timeouts; both pairs disable the ad the same
            // way and differ only in the log text.
            case 1:
            case 4:
                this.adView.adReady = false;
                this.adView.adEnabled = false;
                AppLog.debug("下载广告信息or广告素材错误");
                break;
            case 2:
            case 5:
                this.adView.adReady = false;
                this.adView.adEnabled = false;
                AppLog.debug("下载广告信息or广告素材超时");
                break;
            case 3:
                this.adView.adReady = true;
                break;
            case 6:
                AppLog.debug("AdManager.LOAD_ADINFO_OK");
                break;
            // Visibility follows the visible flag, so a view closed by CloseClickListener stays
            // GONE even when loading finishes later.
            case 10:
                this.adView.adLoaded = true;
                if (this.adView.visible) {
                    this.adView.setVisibility(View.VISIBLE);
                } else {
                    this.adView.setVisibility(View.GONE);
                }

                AppLog.debug("显示广告完毕");
        }

    }
}
