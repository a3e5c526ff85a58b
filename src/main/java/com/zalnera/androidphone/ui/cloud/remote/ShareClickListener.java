/*
 * Guide-page share button handler: calls startOAuth(true), so a logged-in provider opens
 * ShareActivity without waiting for a result.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    ShareClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startOAuth(true);
    }

}
