/*
 * Routes the range request's outcome to UploadRangeTask. A parsed reply goes to handleResponse; a
 * failure, after the base handling, goes to onUploadError with ERANGE.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.upload.BaseResponse;
import com.jalvatia.v4.upload.UploadEvent;

class UploadRangeCallback extends ParsedCallback<BaseResponse> {
    final UploadRangeTask task;

    UploadRangeCallback(UploadRangeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        task.handleResponse(response);
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        task.onUploadError(UploadEvent.ERANGE);
    }
}
