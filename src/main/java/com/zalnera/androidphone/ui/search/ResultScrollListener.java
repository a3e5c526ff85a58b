/*
 * Loads the next batch of the second result group when scrolling stops near the end of the list.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {

    final SearchResultActivity activity;

    ResultScrollListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Near the end means within three rows: with 20 rows, a last visible position of 17 or
            // more triggers it. ResultHandler hides the footer again.
            if (activity.adapter.isShowMore(1) && activity.listView.getLastVisiblePosition() >= activity.listView.getCount() - 3) {
                activity.footerView.setVisibility(View.VISIBLE);
                activity.requestSourcePage(1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
