/*
 * Maps pull gestures on the message list to MessageLayout page loads. Both gestures do nothing
 * when checkNetwork returns false.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class MessageRefreshListener implements PullListener {
    final MessageLayout layout;

    MessageRefreshListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPullDown() {
        if (layout.checkNetwork()) {
            // Pull-down resets paging. An empty nextToken marks the next load as a first page, and
            // the rows are emptied now so old messages disappear before the reload.
            layout.nextToken = "";
            layout.dataSource = null;
            layout.groups.clear();
            layout.adapter.notifyDataSetChanged();
            layout.loadNextPage();
        }
    }

    @Override
    public void onPullUp() {
        if (layout.checkNetwork()) {
            layout.checkNetwork();
            layout.loadNextPage();
        }
    }
}
