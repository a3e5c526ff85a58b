/*
 * Abstraction for obtaining a Camera, chosen at runtime through CameraOpenerRegistry.
 */
package com.jalvatia.v4.cameraopen;

import android.hardware.Camera;

public abstract interface CameraOpener
{
    public abstract Camera open();
}
