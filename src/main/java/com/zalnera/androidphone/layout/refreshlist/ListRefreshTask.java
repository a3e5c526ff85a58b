/*
 * Runnable that finishes a refresh on PullToRefreshListView: stopRefresh first, then
 * resetHeaderHeight to collapse the header.
 */
package com.zalnera.androidphone.layout.refreshlist;

class ListRefreshTask implements Runnable {
    final PullToRefreshListView listView;

    ListRefreshTask(PullToRefreshListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.stopRefresh();
        this.listView.resetHeaderHeight();
    }
}
