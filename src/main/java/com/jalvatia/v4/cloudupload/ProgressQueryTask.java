/*
 * Queries the server for the progress of one upload path and turns the reply into the controller's
 * next step. A started upload reports its size and, unless the task has started or been cancelled,
 * begins the MD5 stage with the key and value from the detail response. A retry clears stored
 * index state and restarts the engine, and onCodeChanging finishes the controller.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.response.FileDetailResponse;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.upload.UploadEvent;

class ProgressQueryTask extends CloudUploadController {
    final UploadFilesController controller;
    final FileDetailResponse taskInfo;

    ProgressQueryTask(UploadFilesController controller, Context context, String uploadKey, String remotePath, FileDetailResponse taskInfo) {
        super(context, uploadKey, remotePath);
        this.controller = controller;
        this.taskInfo = taskInfo;
    }

    @Override
    protected void onUploadStarted(long size) {
        super.onUploadStarted(size);
        controller.onProgress(size);
        if (!UploadTasks.isStarted(controller.fileKey) && !controller.stopped) {
            controller.checkMd5(UploadFilesController.toFeatureInfo(taskInfo));
        }
    }

    @Override
    protected void onError(UploadEvent event) {
        super.onError(event);
        controller.onUploadError(event);
    }

    @Override
    protected void onRetry() {
        // Both stored values are cleared before the engine restarts. The restart goes straight to
        // the engine, bypassing the controller's prepareUpload checks and polling setup.
        UserPrefs.setUploadFileIndexed(controller.context, controller.fileKey, false);
        UserPrefs.setUploadFid(controller.context, controller.fileKey, "-1");
        controller.engine.startUpload(controller.localFilePath, controller.remotePath, StringUtils2.getFileName(controller.localFilePath), controller.view, false);
    }

    @Override
    protected void onCodeChanging() {
        super.onCodeChanging();
        controller.onUploadFinished();
    }
}
