/*
 * Delivers one camera preview frame to a Handler chosen by CameraManager. setHandler stores the
 * target and message code; onPreviewFrame sends the bytes as obj with the camera width and height
 * as arg1 and arg2. It then drops the handler, so later frames are only logged until setHandler is
 * called again.
 */
package com.jalvatia.v4.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewFrameCallback implements Camera.PreviewCallback
{
    private static final String   TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfiguration mConfigManager;
    private Handler     mPreviewHandler;
    private int         mPreviewMessage;

    PreviewFrameCallback(CameraConfiguration configManager)
    {
        this.mConfigManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage)
    {
        this.mPreviewHandler= previewHandler;
        this.mPreviewMessage= previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        Point cameraResolution  = this.mConfigManager.getCameraResolution();
        // Read into a local so the check and the send use the same handler.
        Handler   thePreviewHandler = this.mPreviewHandler;
        if ((cameraResolution != null) && (thePreviewHandler != null))
        {
            Message message = thePreviewHandler.obtainMessage(this.mPreviewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            this.mPreviewHandler= null;
        }
        else
        {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }
}
