/*
 * Click handler that puts the screen into its waiting state and then starts listening for clients
 * with the activity's deviceListener.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class CreateClickListener implements View.OnClickListener {
    final APCreateActivity activity;

    CreateClickListener(APCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 界面状态
        activity.showWaitingState();

        activity.connector.startWaitForClient(activity.deviceListener);
    }
}
