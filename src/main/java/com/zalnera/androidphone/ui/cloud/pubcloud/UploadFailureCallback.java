/*
 * Failure side of a block PUT: logs the error and tells the controller the range upload failed
 * with EUPLOADRANGE. Success is ignored here because the PUT request's own onResponse handles
 * replies.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import com.zalnera.android.util.Callback;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

class UploadFailureCallback implements Callback<String> {
    final UploadController controller;

    UploadFailureCallback(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure(Throwable t) {
        DeviceReporter.logDebug("UploadFilesController上传失败 ： " + t.toString());
        controller.onError(UploadEvent.EUPLOADRANGE);
    }
}
