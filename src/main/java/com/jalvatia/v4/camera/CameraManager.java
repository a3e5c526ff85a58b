/*
 * Owns one android.hardware.Camera and the scanning rectangle drawn over its preview. openDriver
 * opens the camera through CameraOpenerRegistry, turns the preview 90 degrees, attaches the
 * surface and applies parameters through CameraConfiguration. startPreview, stopPreview, setTorch
 * and requestPreviewFrame act only after openDriver has set mCamera. The framing rectangle is
 * computed lazily in screen coordinates, cached, then scaled into camera coordinates so
 * buildLuminanceSource can crop each frame into a ZXing luminance source. closeDriver releases the
 * camera and clears both cached rectangles.
 */
package com.jalvatia.v4.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.cameraopen.CameraOpenerRegistry;

import java.io.IOException;
import java.lang.reflect.Method;

public final class CameraManager
{
    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context                mContext;
    private final CameraConfiguration    mConfigManager;
    /**
     * Non-null from a successful openDriver until closeDriver; isOpen reports exactly this.
     */
    private Camera                       mCamera;
    private AutoFocusManager             mAutoFocusManager;
    /**
     * Set on the first openDriver and never cleared, so a reopened camera does not re-run
     * initFromCameraParameters.
     */
    private boolean                      mInitialized;
    /**
     * Keeps startPreview and stopPreview from acting twice, and stops requestPreviewFrame from
     * arming a callback while no preview runs.
     */
    private boolean                      mPreviewing;
    /**
     * A size passed to setManualFramingRect before initialization waits here; zero means nothing
     * is pending.
     */
    private int                          mRequestedWidth;
    private int                          mRequestedHeight;
    private final PreviewFrameCallback mPreviewCallback;

    /**
     * Screen-coordinate rectangle, and below it the same rectangle scaled to camera resolution;
     * both are null until first computed.
     */
    private Rect mFramingRect;
    private Rect mFramingRectInPreview;


    public CameraManager(Context context)
    {
        this.mContext      = context;
        this.mConfigManager= new CameraConfiguration(context);
        // The callback shares the configuration so it reads the current camera resolution when
        // each frame arrives.
        this.mPreviewCallback= new PreviewFrameCallback(mConfigManager);
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException
    {
        Camera theCamera = mCamera;
        if (theCamera == null)
        {
            // The registry picks a CameraOpener; a null result is turned into an IOException just
            // below.
            theCamera = new CameraOpenerRegistry().get().open();

            if (theCamera == null)
            {
            	AppLog.error("RemoteClient app CameraManager.openDriver null");
                throw new IOException();
            }
            // Rotate the preview to portrait; the method is looked up reflectively
    		Method setOrientationMethod=null;
			// A reflection failure is only logged, and the preview keeps its default orientation.
			try
			{
				setOrientationMethod = theCamera.getClass().getDeclaredMethod("setDisplayOrientation", new Class[] { Integer.TYPE });
				setOrientationMethod.invoke(theCamera, new Object[] { Integer.valueOf(90)});
			} 
			catch (Exception e) 
			{
				AppLog.error(e.getMessage());
			} 
            // Stored only after open succeeded, so a failed open leaves the manager closed.
            mCamera = theCamera;
        }
        
        theCamera.setPreviewDisplay(holder);
        if (!mInitialized)
        {
            mInitialized = true;
            mConfigManager.initFromCameraParameters(theCamera);
            // The screen resolution is known only now, so an early request is applied here and
            // then cleared so it is not reapplied.
            if ((mRequestedWidth > 0) && (mRequestedHeight > 0))
            {
                setManualFramingRect(mRequestedWidth, mRequestedHeight);
                mRequestedWidth = 0;
                mRequestedHeight = 0;
            }
        }

        // Snapshot of the camera's own parameters, taken before any change so it can be restored
        // if the desired set is rejected.
        Camera.Parameters parameters   = theCamera.getParameters();
        String            parametersFlattened;
        if (parameters == null)
            parametersFlattened= null;
        else
            parametersFlattened=parameters.flatten();
        try
        {
            // If the camera throws, the snapshot is restored and the call is retried with true; if
            // that also throws, the failure is only logged and openDriver still returns normally.
            mConfigManager.setDesiredCameraParameters(theCamera, false);
        }
        catch (RuntimeException re)
        {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);

            // Reset:
            if (parametersFlattened != null)
            {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try
                {
                    theCamera.setParameters(parameters);
                    mConfigManager.setDesiredCameraParameters(theCamera, true);
                }
                catch (RuntimeException re2)
                {
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }

    public synchronized boolean isOpen()
    {
        return this.mCamera != null;
    }

    public synchronized void closeDriver()
    {
        if (this.mCamera != null)
        {
            // Both rectangles are dropped so they are recomputed against the next camera's
            // resolutions.
            this.mCamera.release();
            this.mCamera       = null;
            this.mFramingRect  = null;
            this.mFramingRectInPreview = null;
        }
    }

    public synchronized void startPreview()
    {
        Camera theCamera = mCamera;
        if ((theCamera != null) && (!mPreviewing))
        {

        	theCamera.startPreview();
        	mPreviewing = true;
        	// A fresh AutoFocusManager per preview start; stopPreview stops and drops it.
        	mAutoFocusManager = new AutoFocusManager(this.mContext,this.mCamera);
        }
    }

    public synchronized void stopPreview()
    {
        if (this.mAutoFocusManager != null)
        {
            this.mAutoFocusManager.stop();
            this.mAutoFocusManager = null;
        }
        if ((this.mCamera != null) && (this.mPreviewing))
        {
            this.mCamera.stopPreview();
            // Clearing the handler means a one-shot frame arriving after stop is only logged, not
            // delivered.
            this.mPreviewCallback.setHandler(null, 0);
            this.mPreviewing = false;
        }
    }

    public synchronized void setTorch(boolean newSetting)
    {
        // Autofocus is stopped around the torch change and restarted, and only when the state
        // actually changes.
        boolean currentSetting= this.mConfigManager.getTorchState(this.mCamera);

        if ((newSetting != currentSetting) && (mCamera != null))
        {
            if (mAutoFocusManager != null) {
                mAutoFocusManager.stop();
            }
            mConfigManager.setTorch(mCamera, newSetting);
            if (mAutoFocusManager != null) {
                mAutoFocusManager.start();
            }
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The data will arrive as byte[]
     * in the message.obj field, with width and height encoded as message.arg1 and message.arg2,
     * respectively.
     *
     * @param handler The handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message)
    {
        Camera theCamera = this.mCamera;
        if ((theCamera != null) && (this.mPreviewing))
        {
            // The handler is set before the one-shot callback is armed; the callback clears it
            // after one delivery, so each frame needs a new request.
            this.mPreviewCallback.setHandler(handler, message);

            theCamera.setOneShotPreviewCallback(this.mPreviewCallback);
        }
    }

    public synchronized Rect getFramingRect()
    {
        // Computed only once a camera is open; returns null before then or when the screen
        // resolution is unknown.
        if ((this.mFramingRect == null) && (this.mCamera != null))
        {
            Point screenResolution = this.mConfigManager.getScreenResolution();

            if (screenResolution == null)
                return null;

            int width,height;
            // Both sides come from screenResolution.y, so the rectangle is square. Example: y =
            // 800 gives 600, clamped to 540; leftOffset = (800 − 540) / 2 = 130, top = 200, rect
            // (130, 200, 670, 740).
            width = clampDimension(screenResolution.y, 240, 540);
            height = clampDimension(screenResolution.y, 240, 540);
            int leftOffset = (screenResolution.y - width) / 2;
            int topOffset  = leftOffset + 70;
            this.mFramingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

            Log.d(TAG, "Calculated framing rect: " + this.mFramingRect);
        }
        return this.mFramingRect;
    }

    /**
     * Takes three quarters, then clamps into [min, max]: 800 → 600 → 540, 300 → 225 → 240.
     */
    private static int  clampDimension(int dimension, int min, int max)
    {
        dimension = dimension * 3/4;
        if (dimension < min)
        {
            dimension = min;
        }
        else if (dimension > max)
        {
            dimension = max;
        }
        return dimension;
    }

    /**
     * Before initialization the size is only stored for openDriver, and a later call overwrites an
     * earlier one. After it, each side is capped at the screen and the rectangle is centred:
     * screen 1080×1920, request 600×2000 gives height 1920 and rect (240, 0, 840, 1920).
     */
    public synchronized void setManualFramingRect(int width, int height)
    {
        if (this.mInitialized)
        {
            Point screenResolution = this.mConfigManager.getScreenResolution();

            if (width > screenResolution.x)
            {
                width = screenResolution.x;
            }
            if (height > screenResolution.y)
            {
                height = screenResolution.y;
            }

            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            this.mFramingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

            Log.d(TAG, "Calculated manual framing rect: " + this.mFramingRect);
            // The scaled copy is cleared so the next getFramingRectInPreview rescales the new
            // rectangle.
            this.mFramingRectInPreview = null;
        }
        else
        {
            this.mRequestedWidth  = width;
            this.mRequestedHeight = height;
        }
    }

    /**
     * Scales each edge by the camera-to-screen ratio of its axis, multiplying before dividing to
     * keep integer precision. Screen 720×1280, camera 1280×720: left 130 → 130·1280/720 = 231, top
     * 200 → 200·720/1280 = 112.
     */
    public synchronized Rect getFramingRectInPreview()
    {
        if (this.mFramingRectInPreview == null)
        {
            Rect framingRect = getFramingRect();
            if (framingRect == null)
            {
                return null;
            }
            // Works on a copy so the cached screen rectangle is not changed.
            Rect rect = new Rect(framingRect);
            Point cameraResolution = this.mConfigManager.getCameraResolution();
            Point screenResolution = this.mConfigManager.getScreenResolution();
            if ((cameraResolution == null) || (screenResolution == null))
            {
                return null;
            }
            rect.left   = (rect.left   * cameraResolution.x / screenResolution.x);
            rect.right  = (rect.right  * cameraResolution.x / screenResolution.x);
            rect.top    = (rect.top    * cameraResolution.y / screenResolution.y);
            rect.bottom = (rect.bottom * cameraResolution.y / screenResolution.y);
            this.mFramingRectInPreview = rect;
        }
        return this.mFramingRectInPreview;
    }

    /**
     * Returns null while no preview rectangle exists; otherwise crops the frame to that rectangle
     * without horizontal mirroring.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height)
    {
        Rect rect = getFramingRectInPreview();
        if (rect == null)
        {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
