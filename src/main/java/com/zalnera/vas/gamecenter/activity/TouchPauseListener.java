/*
 * Pauses banner auto-scroll while a finger is on the banner and resumes it three seconds after the
 * touch ends. It does this through the static GCMainActivity.autoScroll flag and message 100 on
 * the activity's handler.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchPauseListener implements View.OnTouchListener {
    final BannerPagerAdapter holder;

    TouchPauseListener(BannerPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                GCMainActivity.autoScroll = false;
                // Dropping queued 100 messages stops any pending scroll step while the user drags.
                holder.activity.handler
                        .removeMessages(100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Clearing first keeps a single delayed message queued even when several end
                // events arrive.
                holder.activity.handler
                        .removeMessages(100);
                GCMainActivity.autoScroll = true;
                holder.activity.handler.sendEmptyMessageDelayed(
                        100, 3000L);
                break;
        }
        // Returning false leaves the event to the view, so taps and paging still reach it.
        return false;
    }
}
