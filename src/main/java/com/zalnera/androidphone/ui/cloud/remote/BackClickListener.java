/*
 * Back button handler attached to each inflated page; it calls the activity's onRetry, which
 * finishes the activity.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    BackClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }

}
