/*
 * Adapts list loading for StarListActivity2. A loaded record list is merged into the activity's
 * folder items. initRootFolder then refreshes the list, makes sure a current folder with path /
 * exists and clears the progress indicators. A retry runs the same initialisation on whatever
 * items are present, and fetched details only clear the indicators.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordListResponse;

class StarListDataListener implements CloudDataListener {
    final StarListActivity2 activity;

    StarListDataListener(StarListActivity2 activity) {
        this.activity = activity;
    }

    private void initRootFolder() {
        activity.refreshList();
        // Only the first call chooses a folder; once set, currentFolder is kept on later loads.
        if (activity.currentFolder == null) {
            if (!CollectionUtils.isEmpty(activity.folderItems)) {
                // With items present the first one becomes the current folder and its path is
                // overwritten with /; otherwise a new empty node is used.
                activity.currentFolder = activity.folderItems.get(0);
                activity.currentFolder.setPath("/");
            } else {
                activity.currentFolder = new FileNode();
                activity.currentFolder.setPath("/");
            }
        }
        activity.listView.onRefreshComplete();
        activity.loadingView.setVisibility(View.GONE);
    }

    private void applyLoadedList(RecordListResponse response) {
        if (response != null) {
            // applyRecordInfo runs before the null check below, so it can receive a null list.
            response.applyRecordInfo(activity.folderItems);
            if (activity.folderItems == null) {
                activity.folderItems = ListUtils.newArrayList();
            }
            initRootFolder();
        }
    }

    @Override
    public void onRetry() {
        initRootFolder();
    }

    @Override
    public void onResult(FileListResponse result) {
        activity.listView.onRefreshComplete();
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onListLoaded(RecordListResponse response) {
        applyLoadedList(response);
    }
}
