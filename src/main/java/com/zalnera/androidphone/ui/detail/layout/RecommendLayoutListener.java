/*
 * Global layout listener that calls resizeGrid on the recommend view at the first layout pass
 * while firstLoad is set, then clears firstLoad so later passes skip it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class RecommendLayoutListener implements OnGlobalLayoutListener {
    final DetailRecommendView view;

    RecommendLayoutListener(DetailRecommendView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {

        if (this.view.firstLoad) {
            this.view.resizeGrid();
            this.view.firstLoad = false;
        }
    }
}
