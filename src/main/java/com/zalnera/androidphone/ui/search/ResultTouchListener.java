package com.zalnera.androidphone.ui.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the result list hides the keyboard; the touch itself goes on to the list.
 */
class ResultTouchListener implements View.OnTouchListener {
    final SearchResultActivity activity;

    ResultTouchListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        return false;
    }
}
