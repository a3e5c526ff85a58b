/*
 * An empty interface, implemented by RemoteClientService so it can be passed to
 * RemoteControlClient.setCallback.
 */
package com.zalnera.remotecontrol;

public interface RemoteCallback {
}
