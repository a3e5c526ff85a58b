/*
 * Startable that shows the activity's loading view on start and hides it on stop, so request
 * callbacks such as CopyLinkCallback can drive the indicator.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.Startable;

class ProgressListener implements Startable {
    final CloudBaseActivity activity;

    ProgressListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
