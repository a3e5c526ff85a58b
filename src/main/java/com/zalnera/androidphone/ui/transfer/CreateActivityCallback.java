/*
 * Forwards client-search callbacks to the create activity's handler as messages. A timeout becomes
 * message 3, and a found client becomes message 2 with the device as its obj.
 */
package com.zalnera.androidphone.ui.transfer;

import com.jalvatia.v4.wifi.ClientCallback;
import com.jalvatia.v4.wifi.ClientDevice;

class CreateActivityCallback implements ClientCallback {

    final APCreateActivity activity;

    CreateActivityCallback(APCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onClientFound(ClientDevice device) {
        activity.handler.sendMessage(activity.handler.obtainMessage(2, device));
    }

}
