/*
 * Maps the refresh list's two pull gestures onto the activity's loadList: pulling down passes
 * false and pulling up passes true.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import com.zalnera.androidphone.layout.refreshlist.PullListener;

class PullRefreshListener implements PullListener {

    final MyChannelDetailActivity activity;

    PullRefreshListener(MyChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown() {
        activity.loadList(false);
    }

    @Override
    public void onPullUp() {
        activity.loadList(true);
    }

}
