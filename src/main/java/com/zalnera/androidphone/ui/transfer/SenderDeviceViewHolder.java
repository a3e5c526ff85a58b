/*
 * Holds the icon and title views of one row in the sender device list, plus its owning adapter.
 */
package com.zalnera.androidphone.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

class SenderDeviceViewHolder {
    ImageView icon;
    TextView title;
    final SenderSelectDeviceActivity.DeviceAdapter adapter;
    SenderDeviceViewHolder(SenderSelectDeviceActivity.DeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
