/*
 * Callback contract for cloud list loading: the record list, the file details fetched for it, and
 * a retry signal on failure.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordListResponse;

public interface CloudDataListener {
    public void onListLoaded(RecordListResponse response);

    public void onResult(FileListResponse result);

    public void onRetry();
}
