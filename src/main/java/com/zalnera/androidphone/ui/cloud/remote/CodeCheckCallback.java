/*
 * Background listener for the user-info lookup started by loadCloud. onExecute fetches the result
 * with getUserInfo, onFinish reads it and posts 1002 or 1003 to the activity's handler, and
 * onError posts 1008.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.filetree.CandidateSelector;
import com.jalvatia.v4.filetree.ServiceResult;

class CodeCheckCallback implements TaskListener {
    final CloudLoadActivity activity;
    private ServiceResult v4Result;

    CodeCheckCallback(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1008);
    }

    @Override
    public void onExecute(String query) {
        CloudApiClient v4Client = CloudApiClient.create(activity);
        this.v4Result = v4Client.getUserInfo(query);
    }

    @Override
    public void onFinish(String result) {
        if (v4Result == null || v4Result.getStatus() != 0) {
            activity.handler.sendEmptyMessage(1003);
        } else {
            // On status 0 the node is stored as cloudUser and its best path becomes verifyInput,
            // which prefills the code field; a null path falls back to 1003 and the welcome page.
            activity.cloudUser = (CandidateSelector) v4Result.getNode();
            activity.verifyInput = activity.cloudUser.getBestPath();
            if (activity.verifyInput != null) {
                activity.handler.sendEmptyMessage(1002);
            } else {
                activity.handler.sendEmptyMessage(1003);
            }
        }
    }
}
