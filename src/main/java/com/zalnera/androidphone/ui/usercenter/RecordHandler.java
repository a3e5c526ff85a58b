package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.storage.UserSession;

import java.util.ArrayList;

/**
 * Shows the points log that RecordRequestTask loaded (what 1), or says it could not be loaded
 * (what 2); either way the loading view and the pull header are closed.
 */
class RecordHandler extends Handler {
    final UserCreditPointRecordActivity activity;

    RecordHandler(UserCreditPointRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        activity.loadingView.setVisibility(View.GONE);
        if (msg.arg1 == 1) {
            activity.listView.onRefreshComplete();
        }
        if (msg.what == 1) {
            activity.records = (ArrayList<UserSession>) msg.obj;
            activity.adapter = new RecordAdapter(activity, activity.records);
            activity.listView.setAdapter(activity.adapter);
            if (activity.records.isEmpty()) {
                Toast.makeText(activity, R.string.credit_record_empty, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        }
    }
}
