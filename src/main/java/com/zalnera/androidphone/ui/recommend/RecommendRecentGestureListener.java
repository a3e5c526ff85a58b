/*
 * Gesture callbacks for the recent-items gallery. A confirmed single tap is passed to the
 * adapter's onGalleryTouch, a double tap is only logged, and a long press is ignored.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalnera.android.util.AppLog;

class RecommendRecentGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecommendRecentAdapter adapter;

    RecommendRecentGestureListener(RecommendRecentAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AppLog.error("onDoubleTap");
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        AppLog.error("onSingleTapConfirmed");
        adapter.onGalleryTouch(e);
        // Returning false reports the tap to the GestureDetector as unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
