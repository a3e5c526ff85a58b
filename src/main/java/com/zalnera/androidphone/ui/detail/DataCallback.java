/*
 * Callback through which a chosen render device is delivered to its consumer.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

public interface DataCallback {

    void onDataReady(RenderDevice device);
}
