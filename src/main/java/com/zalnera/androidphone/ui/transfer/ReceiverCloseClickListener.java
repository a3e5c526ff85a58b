/*
 * Click listener that finishes the waiting-for-connection activity whichever view was clicked,
 * ending the wait.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class ReceiverCloseClickListener implements View.OnClickListener {

    final ReceiverWaitingConnectActivity activity;

    ReceiverCloseClickListener(ReceiverWaitingConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
