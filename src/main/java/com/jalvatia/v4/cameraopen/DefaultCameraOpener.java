/*
 * Opens the camera with the no-argument Camera.open(); the registry's fallback opener.
 */
package com.jalvatia.v4.cameraopen;

import android.hardware.Camera;

final class DefaultCameraOpener implements CameraOpener
{

    @Override
    public Camera open()
    {
        return Camera.open();
    }
}
