package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.storage.UserSession;

import java.util.ArrayList;

/**
 * Fetches the points log off the UI thread and hands it to the activity's handler: what 1 with
 * the list, or what 2 when nothing came back. arg1 is 1 for a pull-to-refresh.
 */
class RecordRequestTask implements TaskListener {
    final UserCreditPointRecordActivity activity;

    final boolean pulled;

    private ArrayList<UserSession> result;

    RecordRequestTask(UserCreditPointRecordActivity activity, boolean pulled) {
        this.activity = activity;
        this.pulled = pulled;
    }

    @Override
    public void onExecute(String key) {
        result = DataFacade.getInstance(activity).fetchPointLog();
    }

    @Override
    public void onError() {
        result = null;
    }

    @Override
    public void onFinish(String key) {
        activity.handler.obtainMessage(result != null ? 1 : 2, pulled ? 1 : 0, 0, result).sendToTarget();
    }
}
