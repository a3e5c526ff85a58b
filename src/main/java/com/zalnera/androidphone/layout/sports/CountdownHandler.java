/*
 * Handler for countdown ticks (what 20): it computes the remaining whole seconds, posts the number
 * to the countdown text, sends the start monitor on the first tick and the end monitor on a later
 * tick that reaches zero.
 */
package com.zalnera.androidphone.layout.sports;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;

class CountdownHandler extends Handler {
    final AdView adView;

    CountdownHandler(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                // arg2 minus arg1 in milliseconds, truncated by integer division: 5000 and 2000
                // give 3, and 5000 and 2500 give 2.
                int seconds = (msg.arg2 - msg.arg1) / 1000;
                AppLog.debug("更新倒计时:" + seconds);
                this.adView.countdownText.post(new CountdownTextUpdater(this, seconds));
                // The first tick only sends the start event; if it already reads 0 the end event
                // is not sent on that tick.
                if (!this.adView.adStarted) {
                    AppLog.debug("开始DAC");
                    this.adView.trackEvent(1);
                    this.adView.adStarted = true;
                } else if (seconds == 0) {
                    this.adView.trackEvent(2);
                    AppLog.debug("结束DAC");
                }
                break;
        }

    }
}
