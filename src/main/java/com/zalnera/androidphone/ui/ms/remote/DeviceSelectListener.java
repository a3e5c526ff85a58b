/*
 * Callback interface that is handed a DMSDevice when one is selected.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

public interface DeviceSelectListener {

    public void onDeviceSelected(DMSDevice device);
}
