/*
 * Pull listener for the video list. Pulling down resets catalogFilter to "0", so the next result
 * replaces the items, and turns off load-more until that load succeeds. Pulling up loads the next
 * page after the current cursor.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

/**
 * pull down or up listener to refresh list.
 */
class QudianRefreshListener implements PullListener {

    final QudianVideoListActivity activity;

    QudianRefreshListener(QudianVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown() {
        activity.catalogFilter = "0";
        activity.listView.setPullLoadEnable(false);
        activity.loadData();
    }

    @Override
    public void onPullUp() {
        activity.loadData();
    }
}
