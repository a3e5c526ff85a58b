/*
 * Keeps one device-list row's title view together with the adapter that created the row.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.widget.TextView;

class DeviceHolder {

    TextView title;

    final RemoteDeviceListAdapter adapter;

    DeviceHolder( RemoteDeviceListAdapter adapter ) {
        this.adapter = adapter;
    }
    
}
