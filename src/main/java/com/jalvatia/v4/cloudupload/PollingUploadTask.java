/*
 * Drives the final upload phase started by the controller's pollUpload and relays each base-class
 * event to the controller. Completion finishes the controller, size and segment events become
 * onProgress and onFileProgress, and errors become onUploadError. onRequest and onSegmentStart
 * call the onStopped and onFailed hooks.
 */
package com.jalvatia.v4.cloudupload;

import android.app.Activity;
import android.content.Context;

import com.zalnera.androidphone.ui.cloud.pubcloud.UploadController;
import com.zalnera.androidphone.ui.cloud.pubcloud.UploadInfo;
import com.jalvatia.v4.upload.UploadEvent;

class PollingUploadTask extends UploadController {
    final UploadFilesController controller;

    PollingUploadTask(UploadFilesController controller, Context context, Activity activity, UploadInfo uploadInfo, String uploadKey, String remotePath) {
        super(context, activity, uploadInfo, uploadKey, remotePath);
        this.controller = controller;
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        controller.onUploadFinished();
    }

    @Override
    protected void onProgress(long size) {
        // Unlike the other overrides this one does not call super, so only the controller receives
        // the size.
        controller.onProgress(size);
    }

    @Override
    protected void onSegmentUploaded(long totalSize, long uploadSize) {
        super.onSegmentUploaded(totalSize, uploadSize);
        // The argument order flips here: the base hook supplies total then uploaded, while
        // onFileProgress takes uploaded then total.
        controller.onFileProgress(uploadSize, totalSize);
    }

    @Override
    protected void onError(UploadEvent event) {
        super.onError(event);
        controller.onUploadError(event);
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        controller.onStopped();
    }

    @Override
    protected void onSegmentStart() {
        super.onSegmentStart();
        controller.onFailed();
    }
}
