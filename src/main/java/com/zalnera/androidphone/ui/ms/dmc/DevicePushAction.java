/*
 * Callback handed the RenderDevice chosen as a push target; the implementations start playback on
 * that device.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public interface DevicePushAction {
  public void onDeviceSelected(RenderDevice device);
}
