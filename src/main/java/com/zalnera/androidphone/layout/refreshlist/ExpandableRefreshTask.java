/*
 * Runnable that ends a refresh on the expandable list by calling stopRefresh and then
 * resetHeaderHeight, in that order, on whatever thread runs it.
 */
package com.zalnera.androidphone.layout.refreshlist;

class ExpandableRefreshTask implements Runnable {
    final PullToRefreshExpandableListView listView;

    ExpandableRefreshTask(PullToRefreshExpandableListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.stopRefresh();
        this.listView.resetHeaderHeight();
    }
}
