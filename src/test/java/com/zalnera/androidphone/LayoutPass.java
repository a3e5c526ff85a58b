package com.zalnera.androidphone;

import android.view.View;

/**
 * Test helper: a layout pass that straddles other work, as one may on the UI thread while a load
 * runs: the view is measured, the work runs, then the view is laid out as measured.
 */
public final class LayoutPass {

    private LayoutPass() {
    }

    public static void around(View view, Runnable work) {
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        work.run();
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
