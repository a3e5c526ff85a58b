/*
 * Starts loading the next feature-list page during scrolling, but only while the activity still
 * has more data and no load is running.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.AbsListView;

class FeatureListScrollListener implements AbsListView.OnScrollListener {

    final DetailFeaturelistAcitivity activity;

    FeatureListScrollListener(DetailFeaturelistAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void checkLoadMore(AbsListView view) {
        int count = view.getCount();
        int pos = view.getLastVisiblePosition();

        // 接近列表底部时加载下一页
        if (pos >= count - 4) {
            activity.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Both flags live on the activity, and the handler clears loading when a result arrives.
        if (activity.hasMore && !activity.loading) {
            checkLoadMore(view);
        }
    }

}
