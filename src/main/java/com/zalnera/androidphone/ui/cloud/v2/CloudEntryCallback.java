/*
 * Handles cloud data events for CloudEntryActivity. When a record list arrives, the first active
 * record supplies the activity's playlist name and a formatted position. Favorites are loaded
 * afterwards whether or not such a record exists. A retry only reloads favorites.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.DateUtils2;
import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordItem;
import com.jalvatia.v4.cloud.RecordListResponse;

class CloudEntryCallback implements CloudDataListener {
    final CloudEntryActivity activity;

    CloudEntryCallback(CloudEntryActivity activity) {
        this.activity = activity;
    }

    private void applyCloudInfo(RecordItem item) {
        long posTime = item.getPos();
        activity.playlistName = item.getName();
        // getPos is multiplied by 1000 before formatting, so it is treated as seconds; a position
        // of 90 reaches DateUtils2 as 90000.
        activity.playlistUrl = DateUtils2.formatMinutesSeconds(posTime * 1000);
    }

    /**
     * Returns null for an empty item list or when no item is active; otherwise it returns the
     * earliest active item in list order.
     */
    private RecordItem findFirstValid(RecordListResponse result) {
        RecordItem first = null;
        if (!CollectionUtils.isEmpty(result.getItems())) {
            for (RecordItem item : result.getItems()) {
                if (item.isActive()) {
                    first = item;
                    break;
                }
            }
        }
        return first;
    }

    @Override
    public void onRetry() {
        activity.loadFavorites();
    }

    @Override
    public void onResult(FileListResponse result) {

    }

    @Override
    public void onListLoaded(RecordListResponse result) {
        RecordItem cloudItem = findFirstValid(result);
        if (cloudItem != null) {
            applyCloudInfo(cloudItem);
        }
        // This runs in both branches, so favorites still load when no active record was found.
        activity.loadFavorites();
    }
}
