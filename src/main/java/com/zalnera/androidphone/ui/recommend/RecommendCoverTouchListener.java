/*
 * Stops the cover's auto-scroll when a finger goes down and starts it again on release or cancel
 * if the cover is paused. Each press also logs a touch event named after the cover type.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;

class RecommendCoverTouchListener implements View.OnTouchListener {
    final RecommendCover cover;

    RecommendCoverTouchListener(RecommendCover cover) {
        this.cover = cover;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (cover.coverType == RecommendType.RECOMMEND) {
                LoginUtils.trackEvent(cover.context, "recom_cover_touch");
            } else if (cover.coverType == RecommendType.VIP) {
                LoginUtils.trackEvent(cover.context, "vip_recom_cover_touch");
            }
            cover.stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (cover.paused) {
                cover.startAutoScroll();
            }
        }
        // Returning false leaves the event unconsumed, so the gallery still gets it for its own
        // scrolling and clicks.
        return false;
    }
}
