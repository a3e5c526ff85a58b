/*
 * Turns hotspot-creation callbacks into messages on the activity's handler. A timeout or a false
 * result posts 0, and a true result posts 1. CreateApHandler then turns those codes into the
 * failure or success screen.
 */
package com.zalnera.androidphone.ui.transfer;

import com.zalnera.android.util.AppLog;

class CreateApCallback implements com.jalvatia.v4.wifi.ApStateCallback {

    CreateApCallback(APCreateActivity activity) {
        this.activity = activity;
    }

    final APCreateActivity activity;

    @Override
    public void onDone() {
        AppLog.error("create timeout");

        activity.handler.sendEmptyMessage(0);
    }

    /**
     * State changes are only logged; the screen changes only through onDone or onResult.
     */
    @Override
    public void onStateChanged(com.jalvatia.v4.wifi.ApState state) {
        AppLog.error("create state:" + state);
    }

    @Override
    public void onResult(boolean result) {
        AppLog.error("create result:" + result);
        if (result) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
