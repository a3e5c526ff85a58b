package com.zalnera.androidphone.ui.detail.layout;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches that reach the comment page's root are taken while the float ad shows, so they do not
 * fall through to the page below it.
 */
class HistoryLongClickListener implements View.OnTouchListener {
    final CommentFragment fragment;

    HistoryLongClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.adVisible;
    }
}
