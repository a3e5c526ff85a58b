/*
 * Adapts the base upload engine's lifecycle hooks to the controller by running the base behaviour
 * first and then the matching controller method. The key step is onUploadDetail: it records the
 * server file id and full remote path, then starts the progress query that leads into the MD5 and
 * feature stages.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.jalvatia.v4.response.FileDetailResponse;
import com.jalvatia.v4.upload.UploadEvent;

class FileUploadEngine extends FileUploadController {
    final UploadFilesController controller;

    FileUploadEngine(UploadFilesController controller, Context context, String imageUrl) {
        super(context, imageUrl);
        this.controller = controller;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        controller.onEngineStart();
    }

    @Override
    protected void onUploadDetail(FileDetailResponse detailResponse) {
        super.onUploadDetail(detailResponse);
        controller.cloudId = getFileId();
        // This is skipped when the task for this fileKey has already started, so a repeated detail
        // response does not begin a second progress query.
        if (!UploadTasks.isStarted(controller.fileKey)) {
            controller.feature = getFullRemotePath();
            controller.queryProgress(detailResponse);
        }
    }

    @Override
    protected void onError(UploadEvent event) {
        super.onError(event);
        controller.onUploadError(event);
    }

    @Override
    protected void onUploadStart() {
        super.onUploadStart();
        controller.onMd5Start();
    }

    @Override
    protected void onDone() {
        super.onDone();
        controller.onUploadFinished();
    }

    @Override
    protected void onSpaceExceeded() {
        super.onSpaceExceeded();
        controller.onStart();
    }
}
