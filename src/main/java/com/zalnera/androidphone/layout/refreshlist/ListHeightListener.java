/*
 * Global-layout callback that records the header content's measured height on
 * PullToRefreshListView and then detaches itself, so the height is taken from the first completed
 * layout.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.view.ViewTreeObserver;

class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullToRefreshListView listView;

    ListHeightListener(PullToRefreshListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerContentHeight = listView.headerContent.getHeight();
        // Unregistering here keeps the measurement one-shot instead of repeating on every layout
        // pass.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
