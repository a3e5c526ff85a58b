/*
 * Callback for the file-details request started by CloudListCallback. The raw body is written to
 * the play-history info cache, which CloudListCallback reads back on a later 304. Parsed details
 * go to the parent's listener, and a failure asks that listener to retry when one is set.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.zalnera.android.util.ResponseCallback;
import com.zalnera.android.util.StorageUtils;
import com.jalvatia.v4.cloud.FileListResponse;

import java.util.List;
import java.util.Map;

class CloudResultCallback extends ResponseCallback<FileListResponse> {
    final CloudListCallback parent;

    CloudResultCallback(CloudListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(FileListResponse response) {
        parent.notifyListener(response);
    }

    @Override
    public void onResponse(String result, int code, Map<String, List<String>> headers) {
        StorageUtils.savePlayHistoryInfo(result);
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        if (parent.listener != null) {
            parent.listener.onRetry();
        }
    }}
