/*
 * Star-list screen on CloudBaseActivity. loadRoot, also run on pull-down, fetches the star list
 * through CloudStarCache with a StarListLoadCallback. loadStarHistories requests recent history
 * with a StarListDataListener. extractFiles turns a HistoryResponse into FileNodes with
 * HistoryRecord.toMediaItem, one per record in order.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.ui.cloud.remote.CloudFolderMode;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.HistoryRecord;
import com.jalvatia.v4.history2.HistoryResponse;
import com.jalvatia.v4.history2.HistoryResult;

import java.util.List;

public class StarListActivity2 extends CloudBaseActivity {

    /**
     * Returns null, not an empty list, when the result is null or has no records, so callers must
     * check for null.
     */
    List<FileNode> extractFiles(HistoryResponse response) {
        HistoryResult result = response.getResult();
        return result != null ? convertToFiles(result.getRecords()) : null;
    }

    private List<FileNode> convertToFiles(List<HistoryRecord> items) {
        if (!CollectionUtils.isEmpty(items)) {
            List<FileNode> files = ListUtils.newArrayList();
            for (HistoryRecord historyRecord : items) {
                files.add(historyRecord.toMediaItem());
            }
            return files;
        }
        return null;
    }

    @Override
    protected void loadRoot() {
        CloudStarCache.fetchStarList(hostActivity, new StarListLoadCallback(this));
    }

    final void loadStarHistories() {
        RecentHistoryLoader.loadRecentHistory(hostActivity, new StarListDataListener(this));
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText("加星列表");
    }

    @Override
    protected CloudFolderMode getMode() {
        return CloudFolderMode.STAR;
    }

    @Override
    public void onPullDown() {
        loadRoot();
    }
}
