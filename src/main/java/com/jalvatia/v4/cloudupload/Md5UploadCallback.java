/*
 * Handles the reply to sending the file's MD5. Success moves on to the feature stage and marks the
 * MD5 as sent; failure logs and reports EUPLOADMD5.
 */
package com.jalvatia.v4.cloudupload;

import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

class Md5UploadCallback implements Callback<String> {
    final UploadFilesController controller;
    final StringPair feature;

    Md5UploadCallback(UploadFilesController controller, StringPair featureInfo) {
        this.controller = controller;
        feature = featureInfo;
    }

    @Override
    public void onSuccess(String result) {
        DeviceReporter.logDebug("UploadFilesController" + controller.localFilePath + "开始上传MD5...");
        // Returns without advancing or setting the flag when the task has already started or the
        // controller was cancelled, so a late reply cannot restart the chain.
        if (UploadTasks.isStarted(controller.fileKey) || controller.stopped) {
            return;
        }
        controller.calculateFeatures(feature);
        UserPrefs.setUploadMd5Uploaded(controller.context, controller.fileKey, true);
    }

    @Override
    public void onFailure(Throwable throwable) {
        DeviceReporter.logException(new RuntimeException(controller.context.getString(R.string.upload_md5_fail)));
        controller.onUploadError(UploadEvent.EUPLOADMD5);
    }
}
