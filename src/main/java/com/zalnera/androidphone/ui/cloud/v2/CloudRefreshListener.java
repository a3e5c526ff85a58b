/*
 * Done callback that forwards completion of a remote operation to the activity's onPullDown
 * handler.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.androidphone.ui.cloud.remote.OnDoneListener;

class CloudRefreshListener implements OnDoneListener {
    final CloudBaseActivity activity;

    CloudRefreshListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.onPullDown();
    }
}
