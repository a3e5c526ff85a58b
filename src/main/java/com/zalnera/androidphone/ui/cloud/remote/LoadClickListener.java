/*
 * Login-page button handler: builds the query "username=<verifyCode>&token=<token>" from the
 * activity's stored values and starts the user-info check via callLoadCloud.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    LoadClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CloudLoadActivity.callLoadCloud(activity, "username=" + activity.verifyCode + "&token="
                + activity.token);
    }
}
