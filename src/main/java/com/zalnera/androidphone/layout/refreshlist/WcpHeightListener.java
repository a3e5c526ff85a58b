/*
 * Global-layout callback that stores the header content's measured height in
 * WcpPullToRefreshListView.headerContentHeight and removes itself, so the threshold is measured
 * once after the first layout.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.view.ViewTreeObserver;

class WcpHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WcpPullToRefreshListView listView;

    WcpHeightListener(WcpPullToRefreshListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerContentHeight = listView.headerContent.getHeight();
        // Detaching here stops later layouts from overwriting the threshold the list compares pull
        // distance against.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
