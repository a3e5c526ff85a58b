/*
 * Global-layout callback that copies the measured height of the expandable list's header content
 * into headerContentHeight, then unregisters itself so only the first completed layout pass sets
 * the value.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.view.ViewTreeObserver;

class ExpandableHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullToRefreshExpandableListView listView;

    ExpandableHeightListener(PullToRefreshExpandableListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        this.listView.headerContentHeight = this.listView.headerContent.getHeight();
        // Removing the listener inside its own callback makes it one-shot; without it every later
        // layout pass would rewrite headerContentHeight.
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
