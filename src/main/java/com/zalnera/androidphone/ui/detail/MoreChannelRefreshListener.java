/*
 * Handles pull gestures on the history list. Pulling down restarts from page 0 with an empty list,
 * and pulling up loads the next batch while more remain.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class MoreChannelRefreshListener implements PullListener {

    final MoreChannelActivity activity;

    MoreChannelRefreshListener(MoreChannelActivity activity) {
        this.activity = activity;
    }

    /*
     * 下拉刷新
     */
    @Override
    public void onPullDown() {
        // Ignored while a load is running, so a refresh cannot interleave with a pending page.
        if (!activity.loading) {
            if (activity.channelList != null) {
                activity.channelList.clear();
            }
            activity.page = 0;
            if (activity.adapter != null) {
                // Notifying before the reload clears the rows on screen at once.
                activity.adapter.notifyDataSetChanged();
            }
            activity.loadChannels();
        }
    }

    /*
     * 加载更多
     */
    @Override
    public void onPullUp() {
        if (activity.hasMore) {
            activity.loadChannels();
        } else {
            // With no more data, the load-more indicator is stopped here, because no handler
            // message will follow.
            activity.listView.stopLoadMore();
        }
    }
}
