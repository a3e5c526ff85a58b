package com.zalnera.androidphone.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TabHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The category tab's scan entry opens the scan screen; its camera's frame is drawn with the scan line across it, and a code in a frame the camera hands over is read (on a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeCaptureActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theScanEntryOpensTheCameraAndItsViewfinder() throws Exception {
        StandInServer.start();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        ArrayList<View> found = new ArrayList<View>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            main.getWindow().getDecorView().findViewsWithText(found, "扫一扫", View.FIND_VIEWS_WITH_TEXT);
        }
        View entry = found.get(0);
        // the entry's row takes the tap
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());

        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan).setup().get();
        // The system's share: the preview's surface is created, and the screen opens the camera on it.
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Rect frame = capture.getCameraManager().getFramingRect();
        assertNotNull(frame);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        capture.getViewfinderView().draw(canvas);
        View line = capture.findViewById(R.id.scanning_view);
        assertEquals(720 - 2 * frame.left, line.getLayoutParams().width);
        assertNotNull(line.getAnimation());

        // The camera's share: a preview frame (its luminance plane) with a QR code in the part of
        // the preview that the scan reads, handed to the screen's frame request.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect area = capture.getCameraManager().getFramingRectInPreview();
        int side = Math.min(area.width(), area.height());
        BitMatrix code = new QRCodeWriter().encode("扫码36", BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frameData = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frameData, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frameData[(area.top + y) * size.width + area.left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frameData);
        for (int i = 0; i < 100 && capture.scanText == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("扫码36", capture.scanText);
    }
}
