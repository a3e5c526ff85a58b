/*
 * Scrolls the live list's scroll view fully to its left edge when run.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ScrollToTopRunnable implements Runnable {

    final LiveVideoListView view;

    ScrollToTopRunnable(LiveVideoListView v) {
        view = v;
    }

    @Override
    public void run() {
        view.scrollView.fullScroll(View.FOCUS_LEFT);
    }

}
