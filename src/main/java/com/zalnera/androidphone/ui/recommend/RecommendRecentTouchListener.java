/*
 * Feeds every touch on the recent gallery into the adapter's GestureDetector and returns its
 * result, so taps reach the gesture listener.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

class RecommendRecentTouchListener implements View.OnTouchListener {
    final RecommendRecentAdapter adapter;

    RecommendRecentTouchListener(RecommendRecentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return adapter.gestureDetector.onTouchEvent(event);
    }
}
