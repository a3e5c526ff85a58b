/*
 * Forwards a chosen render device to the detail activity's player fragment for casting. A null
 * device is ignored and nothing is cast.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class ChannelDataCallback implements DataCallback {

    final ChannelDetailActivity activity;

    ChannelDataCallback(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReady(RenderDevice device) {
        if (device != null) {
            activity.playerFragment.castTo(device);
        }
    }
}
