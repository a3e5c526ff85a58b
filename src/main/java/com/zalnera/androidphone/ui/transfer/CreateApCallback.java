package com.zalnera.androidphone.ui.transfer;

import com.zalnera.android.util.AppLog;

/**
 * Forwards access-point creation results to activity.handler.
 */
class CreateApCallback implements com.jalvatia.v4.ct.g {

    CreateApCallback(APCreateActivity activity) {
        this.activity = activity;
    }

    final APCreateActivity activity;

    @Override
    public void a() {
        AppLog.error("create timeout");

        // A timeout is reported to the handler as message 0, the same message as a failed result.
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void a(com.jalvatia.v4.ct.h state) {
        // State changes are only logged.
        AppLog.error("create state:" + state);
    }

    @Override
    public void a(boolean result) {
        AppLog.error("create result:" + result);
        if (result) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
