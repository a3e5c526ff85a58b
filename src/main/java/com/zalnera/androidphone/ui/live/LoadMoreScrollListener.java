/*
 * Requests the next page of the live list when scrolling stops with the last row visible, provided
 * the previous page has finished and the footer is showing.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.AbsListView;

import com.zalnera.android.util.BackgroundExecutor;

/**
 * 滚动加载更多
 * 
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener{

    final LiveActivity activity;

    LoadMoreScrollListener(LiveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

            // The current task must be a LiveListPage already marked cancelled by the handler,
            // which code 2 leaves in place, with a current count above zero; a null loadTask, as
            // after code 1, blocks loading.
            if (activity.loadTask != null && (activity.loadTask instanceof LiveListPage)
                    && activity.loadTask.isCancelled()
                    && ((LiveListPage) activity.loadTask).getCurrentCount() > 0
                    && activity.liveHelper != null
                    && activity.listView.getFooterViewsCount() > 0) {

                // The page number advances before the new task is built, e.g. from 1 to 2, so the
                // handler's page-1 check fails and the results are appended to the existing
                // adapter.
                activity.listLoader.setPage(activity.listLoader.getPage() + 1);

                activity.loadTask = new LiveListPage(activity);
                BackgroundExecutor.submit(activity.loadTask);
            }
        }
    }
}
