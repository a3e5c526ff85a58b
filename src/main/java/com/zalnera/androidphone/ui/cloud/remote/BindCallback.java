/*
 * Background listener for the invite-code check. onExecute sends the query and the typed code to
 * verifyInvite and keeps the result, onFinish turns that result into a message for the activity's
 * handler, and onError posts 1008.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.filetree.ServiceResult;

class BindCallback implements TaskListener {
    final CloudLoadActivity activity;
    final String code;
    private ServiceResult v4Result;

    BindCallback(CloudLoadActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1008);
    }

    @Override
    public void onExecute(String query) {
        v4Result = CloudApiClient.create(activity).verifyInvite(query, code);
    }

    @Override
    public void onFinish(String result) {
        // A missing result counts as failure, so 1007 leads to the bind page and only status 0
        // reaches the verified page via 1006.
        if (v4Result == null || v4Result.getStatus() != 0) {
            activity.handler.sendEmptyMessage(1007);
        } else {
            activity.handler.sendEmptyMessage(1006);
        }
    }
}
