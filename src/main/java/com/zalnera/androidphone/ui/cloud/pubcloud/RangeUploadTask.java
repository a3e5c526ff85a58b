/*
 * Range request that wires each stage of the range lookup back to its UploadController: a new
 * request, a range ready to send, an error, and the finished state. When a range arrives, the
 * controller reads and sends that segment. An IOException from that step is reported to the
 * controller as a range upload error. On finish, a toast is shown for the feature.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;
import com.jalvatia.v4.upload.UploadRange;

import java.io.IOException;

class RangeUploadTask extends UploadRangeTask {
    final UploadController controller;

    RangeUploadTask(UploadController controller, Context context, Activity activity, UploadInfo info, String feature, String remotePath) {
        super(context, activity, info, feature, remotePath);
        this.controller = controller;
    }

    @Override
    protected void onUploadError(UploadEvent event) {
        super.onUploadError(event);
        controller.onError(event);
    }

    @Override
    protected void onRangeReady(String uploadUrl, UploadRange range) {
        DeviceReporter.logDebug("UploadFilesController" + controller.remotePath + "开始上传段");
        super.onRangeReady(uploadUrl, range);
        // onSegmentStart runs before the file is read, so the controller is told of the segment
        // even if reading fails.
        controller.onSegmentStart();
        try {
            controller.uploadSegment(uploadUrl, range);
        } catch (IOException e) {
            DeviceReporter.logDebug("upload error" + e.toString());
            controller.onError(UploadEvent.EUPLOADRANGE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.onRequest();
    }

    @Override
    protected void onFinished() {
        super.onFinished();
        controller.onComplete();
        UploadNotifier.showToast(context, controller.feature);
    }
}
