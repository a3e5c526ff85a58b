/*
 * Hides the hint text of the given view when run, so it can be posted as a delayed task.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * At newer freead hint view.
 *
 */
/* package */class HideHintTask implements Runnable {

    final NewerFreeAdHintView view;

    /* package */HideHintTask(NewerFreeAdHintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.hintText.setVisibility(View.GONE);
    }
}
