/*
 * Turns touch gestures on ControllerGeatureView into player actions: a double tap toggles play and
 * pause, a confirmed single tap toggles the controls, and drags seek or change brightness or
 * volume. onDown stores the controller's current position in the view's seekPosition at the start
 * of every touch, and returning true from it lets the detector go on to report scrolls and taps. A
 * drag's dominant axis picks the action: horizontal drags are not used for seeking while the
 * view's adjusting flag is set, and vertical drags are not used while seeking is set.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalnera.android.util.AppLog;

class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ControllerGeatureView gestureView;

    ControllerGestureListener(ControllerGeatureView controllergeatureview)
    {
        super();
        gestureView = controllergeatureview;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        gestureView.controller.togglePlayPause();
        AppLog.error("onDoubleTap");
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        gestureView.seekPosition = gestureView.controller.getCurrentPosition();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        float absDistanceX = Math.abs(distanceX);
        float absDistanceY = Math.abs(distanceY);
        float width = gestureView.getWidth();
        float startXRatio = e1.getX() / width;
        float endXRatio = e2.getX() / width;
        if (absDistanceX > absDistanceY && !gestureView.adjusting)
        {
            // distanceX is the previous x minus the current x, so it is negated and quartered: a
            // 40 px drag to the right gives dx = 10.
            double dx = -distanceX / 4F;
            // Drags that start in the middle 30–70% of the width and end within 20–80% are capped
            // to a magnitude of 5, e.g. dx = -12 becomes -5; drags near the edges pass uncapped.
            if (startXRatio > 0.29999999999999999D && startXRatio < 0.69999999999999996D && endXRatio > 0.20000000000000001D && endXRatio < 0.80000000000000004D)
            {
                double absDx = Math.abs(dx);
                if (absDx > 5D)
                    dx = absDx / dx * 5D;
            }
            gestureView.seekBy(dx);
            return true;
        }
        if (absDistanceY > absDistanceX && !gestureView.seeking)
        {
            // Half the vertical distance, clamped to ±5; a positive value means the finger moved
            // up.
            float dy = distanceY / 2F;
            if (Math.abs(dy) > 5F)
                if (dy > 0.0F)
                    dy = 5F;
                else
                    dy = -5F;
            // Only drags kept inside the left 30% change brightness and only those inside the
            // right 30% change volume; a vertical drag elsewhere does nothing.
            if (startXRatio > 0.0F && startXRatio < 0.29999999999999999D && endXRatio > 0.0F && endXRatio < 0.29999999999999999D)
                gestureView.adjustBrightness(dy);
            else
            if (startXRatio > 0.69999999999999996D && startXRatio < 1.0F && endXRatio > 0.69999999999999996D && endXRatio < 1.0F)
                gestureView.adjustVolume(dy);
            return true;
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        gestureView.controller.toggleControls();
        AppLog.error("onSingleTapConfirmed");
        return true;
    }
}
