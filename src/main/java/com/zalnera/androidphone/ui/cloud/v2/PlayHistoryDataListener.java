/*
 * Connects play-history loading to CloudPlayHistoryActivity. The raw record list is stored in
 * historyItems2, and fetched details go to onHistoryLoaded. A retry request only hides the loading
 * view and ends the pull-to-refresh.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordListResponse;

class PlayHistoryDataListener implements CloudDataListener {
    final CloudPlayHistoryActivity activity;

    PlayHistoryDataListener(CloudPlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResult(FileListResponse result) {
        activity.onHistoryLoaded(result);

    }

    @Override
    public void onListLoaded(RecordListResponse response) {
        activity.historyItems2 = response.getItems();
    }
}
