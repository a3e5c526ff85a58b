/*
 * Play-history screen built on CloudBaseActivity. loadRoot, also run on pull-down, requests recent
 * history through RecentHistoryLoader with a PlayHistoryDataListener. onHistoryLoaded replaces
 * folderItems with the response items and copies progress from the records in historyItems2 onto
 * matching nodes. It then refreshes the list and gives currentFolder a root path of "/" the first
 * time. historyItems2 is package-visible and not assigned here, so it must hold the records before
 * the first onHistoryLoaded.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.androidphone.ui.cloud.remote.CloudFolderMode;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.cloud.FileItemMap;
import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordItem;

import java.util.List;
import java.util.Map;

public class CloudPlayHistoryActivity extends CloudBaseActivity {

    List<RecordItem> historyItems2;
    private Map<Long, RecordItem> historyById;

    @Override
    protected void loadRoot() {
        loadStarHistories();
    }

    private void loadStarHistories() {
        RecentHistoryLoader.loadRecentHistory(hostActivity, new PlayHistoryDataListener(this));
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText("播放记录");
    }

    /**
     * historyById is rebuilt from each non-null list passed in and kept when a later list is null.
     * recordItems must be non-null on the first call. When two records share a
     * metaId, the later one wins. Files match records when their end byte equals the metaId.
     */
    private void mergeHistoryRecords(List<RecordItem> recordItems) {
        if (historyById == null || recordItems != null) {
            historyById = MapUtils.newHashMap();
            for (RecordItem recordItem : recordItems) {
                if (recordItem != null) {
                    historyById.put(recordItem.getMetaId(), recordItem);
                }
            }
        }
        // Each node's end byte is the lookup key; nodes without a matching record keep their
        // current offset and length.
        for (FileNode fileNode : folderItems) {
            if (fileNode != null) {
                RecordItem recordItem = historyById.get(fileNode.getEndByte());
                if (recordItem != null) {
                    // The record's duration goes to the read offset and its position to the read
                    // length, paired as written here.
                    fileNode.setReadOffset(recordItem.getDuration());
                    fileNode.setReadLength(recordItem.getPos());
                }
            }
        }
    }

    @Override
    protected CloudFolderMode getMode() {
        return CloudFolderMode.HISTORY;
    }

    @Override
    public void onPullDown() {
        loadRoot();
    }

    /**
     * A null result leaves the list, the refresh state and the loading view untouched.
     */
    void onHistoryLoaded(FileListResponse fileListResponse) {
        FileItemMap result = fileListResponse.getResult();
        if (result != null) {
            folderItems = result.toItemList();
            mergeHistoryRecords(historyItems2);
            refreshList();
            // currentFolder is created only once, so later reloads keep the folder set by the
            // first successful load.
            if (currentFolder == null) {
                if (!CollectionUtils.isEmpty(folderItems)) {
                    currentFolder = new FileNode();
                } else {
                    currentFolder = new FileNode();
                }
                currentFolder.setPath("/");
            }
            listView.stopRefresh();
            loadingView.setVisibility(View.GONE);
        }
    }
}
