/*
 * Relays cloud data events to CloudBaseActivity: a retry or a loaded record list makes the
 * activity refresh its list, while file-list results are ignored.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordListResponse;

class CloudBaseActivityCallback implements CloudDataListener {

    final CloudBaseActivity activity;

    CloudBaseActivityCallback(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.refreshList();
    }

    @Override
    public void onResult(FileListResponse result) {

    }

    @Override
    public void onListLoaded(RecordListResponse result) {
        // Record info goes into the folder items before the refresh, so the redrawn list shows it.
        result.applyRecordInfo(activity.folderItems);
        activity.refreshList();
    }
}
