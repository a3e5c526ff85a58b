/*
 * Draws the scanner overlay above the camera preview. It darkens the area outside the framing
 * rectangle given by CameraManager, draws corner images, starts a scan-line animation on a
 * separate view, and draws dots for candidate result points. Callers add points through
 * addPossibleResultPoint; each onDraw takes the current list, draws it with large dots, and keeps
 * it as the previous list, drawn with small dots on the next frame. Nothing is drawn until
 * setCameraManager supplies a manager that has a framing rectangle.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 条码扫描取景框
 */
public final class ViewfinderView extends View {
    private static final int[] VALUES = {};
    private final Paint paint;
    private final int maskColor; //范围外面阴影部分颜色
    private final int resultPointColor;
    private final int frameColor;
    private int scannerAlpha;
    /**
     * Points collected since the last draw; onDraw swaps in a new list so it can draw the old one
     * while new points go to the fresh list.
     */
    private List<ResultPoint> possibleResultPoints;
    /**
     * The list drawn on the previous frame, or null when that frame had no points.
     */
    private List<ResultPoint> lastPossibleResultPoints;
    private Bitmap cornerTopLeft,cornerTopRight,cornerBottomLeft,cornerBottomRight;
    /**
     * Created on the first draw and then reused, so the scan line is set up only once, even though
     * onDraw runs again every 80 ms.
     */
    private TranslateAnimation scannerAnimation;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.scan_mask);
        frameColor = resources.getColor(R.color.scan_frame);
        resultPointColor = resources.getColor(R.color.scan_result_point);
        scannerAlpha = 0;
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        lastPossibleResultPoints = null;
        cornerTopLeft = BitmapFactory.decodeResource(getResources(), R.drawable.scan_corner_top_left);
        cornerTopRight = BitmapFactory.decodeResource(getResources(), R.drawable.scan_corner_top_right);
        cornerBottomLeft = BitmapFactory.decodeResource(getResources(), R.drawable.scan_corner_bottom_left);
        cornerBottomRight = BitmapFactory.decodeResource(getResources(), R.drawable.scan_corner_bottom_right);
    }
    /**
     * 扫描线动画效果
     */
    private void startScanLine(int frameWidth,int left,int top,int bottom){
    	// The scanning view moves vertically from top+10 to bottom+10 over 3 seconds and repeats
    	// forever. Its width is frameWidth minus twice left, so a 1080 canvas with frame.left 140
    	// gives 800, the frame width when the frame is centred. The animation is attached only
    	// when the context is an Activity.
    	if(scannerAnimation == null){
	    	scannerAnimation = new TranslateAnimation(0, 0, top + 10, bottom + 10);
	        scannerAnimation.setDuration(3000);
	        scannerAnimation.setRepeatCount(Animation.INFINITE);
	        if(getContext() instanceof Activity) {
		        View scanningView = ((Activity)getContext()).findViewById(R.id.scanning_view);
		        FrameLayout.LayoutParams scanLp = (FrameLayout.LayoutParams)scanningView.getLayoutParams();
		        scanLp.width = frameWidth - (left * 2);
		        scanningView.setLayoutParams(scanLp);
		        scanningView.setAnimation(scannerAnimation);
		        scannerAnimation.start();
	        }
    	}
    }

	public void invalidateView() {
	        invalidate();
	}
    
    public void onResultBitmap(Bitmap barcode) {

        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // The field is read once because onDraw may replace it; the point goes into whichever list
        // was current at that moment.
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Once the list passes 20 points, all but the newest 10 are removed, so the 21st add
            // clears 11 and keeps 10.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    /**
     * Set from the capture activity's onResume; until then onDraw draws nothing.
     */
    private CameraManager cameraManager;
    public void setCameraManager(CameraManager cameraManager) {
    	this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
    	if(cameraManager == null) {
    		return;
    	}
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four bands cover the areas above, left of, right of and below the frame, leaving the
        // frame clear; with a 1080x1920 canvas and a frame from (140,560) to (940,1360), the top
        // band is 1080x560.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        //边框
        canvas.drawBitmap(cornerTopLeft, frame.left, frame.top, null);
        // Each corner image is offset by its own width or height so that it sits inside the frame
        // at its corner.
        canvas.drawBitmap(cornerTopRight, frame.right - cornerTopRight.getWidth(), frame.top,null);
        canvas.drawBitmap(cornerBottomLeft, frame.left, frame.bottom - cornerBottomLeft.getHeight(),null);
        canvas.drawBitmap(cornerBottomRight, frame.right - cornerBottomRight.getWidth(), frame.bottom - cornerBottomRight.getHeight(),null);
        //扫描线动画效果
        startScanLine(width,frame.left,frame.top,width - frame.left);
            // Potential point 
            Rect previewFrame = cameraManager.getFramingRectInPreview();
            // Points use preview-frame coordinates, so they are scaled by frame size over preview
            // size: x=100 with a frame 800 wide and a preview frame 400 wide lands at
            // frame.left+200.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
           
            // An empty current list clears the previous one, so the small dots vanish one frame
            // after points stop arriving.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh list is installed before drawing, so new points collect there while the
                // old list is drawn and then kept as the previous one.
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        // Current points get 6-pixel circles, and previous points below get
                        // 3-pixel circles.
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                          frameTop + (int) (point.getY() * scaleY),
                                          6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                          frameTop + (int) (point.getY() * scaleY),
                                          3.0f, paint);
                    }
                }
            }

            // Request another update after the animation interval, repainting only the framing area.
            postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);        
    }
}
