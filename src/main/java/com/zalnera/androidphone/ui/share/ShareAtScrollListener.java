/*
 * Calls the activity's loadMoreIfAtEnd with the list on every scroll callback. Scroll state
 * changes are ignored.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.AbsListView;

class ShareAtScrollListener implements AbsListView.OnScrollListener {
    final ShareAtActivity activity;
    
    ShareAtScrollListener(ShareAtActivity activity) {
        super();
        this.activity = activity;
    }

    public void onScroll(AbsListView list, int firstVisible, int visibleItemCount,
                         int totalItemCount) {
        this.activity.loadMoreIfAtEnd(list);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
