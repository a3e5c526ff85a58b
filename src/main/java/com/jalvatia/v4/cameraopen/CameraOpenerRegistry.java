/*
 * Supplies a CameraOpener: DefaultCameraOpener as fallback, plus one implementation registered by
 * class name against the Gingerbread version code.
 */
package com.jalvatia.v4.cameraopen;

import android.os.Build;

import com.jalvatia.v4.support.InterfaceRegistry;

public final class CameraOpenerRegistry extends InterfaceRegistry<CameraOpener>
{
    public CameraOpenerRegistry()
    {
        super(CameraOpener.class, new DefaultCameraOpener());

        register(Build.VERSION_CODES.GINGERBREAD,"com.google.zxing.client.android.camera.open.GingerbreadOpenCameraInterface");
    }
}
