/*
 * Ties list scrolling to ChannelListActivity. Every scroll callback lets the activity check
 * whether to load more. Any change of scroll state while the filter is expanded calls
 * toggleFilter.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.widget.AbsListView;

class ChannelListScrollListener implements AbsListView.OnScrollListener {

    private final ChannelListActivity activity;

    ChannelListScrollListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.checkLoadMore(view);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.expanded) {
            activity.toggleFilter();
        }
    }
}
