/*
 * Click listener that finishes the sender device selection activity, closing that screen from any
 * clicked view.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class SenderCloseClickListener implements View.OnClickListener {

    final SenderSelectDeviceActivity activity;

    SenderCloseClickListener(SenderSelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
