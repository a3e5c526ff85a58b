/*
 * Close-operation callback that only logs. The timeout, every state change and the final result
 * each go to the error log, and nothing is passed back to the activity it holds.
 */
package com.zalnera.androidphone.ui.transfer;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.wifi.ApState;
import com.jalvatia.v4.wifi.ApStateCallback;

class CreateCloseCallback implements ApStateCallback {

    final APCreateActivity activity;

    CreateCloseCallback(APCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        AppLog.error("close timeout");
    }

    @Override
    public void onStateChanged(ApState state) {
        AppLog.error("close state:" + state);
    }

    @Override
    public void onResult(boolean result) {
        AppLog.error("close result:" + result);
    }

}
