/*
 * Computes the whole-file MD5 in the background and feeds it into the controller's MD5 upload
 * step, treating a missing file as a failure.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.zalnera.android.util.Loader;
import com.zalnera.android.util.ToastUtils;
import com.jalvatia.v4.filehash.FileHasher;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

import java.io.File;

/**
 * load computes the MD5 and onSuccess persists it, then continues with uploadMd5. A failure reports
 * ECALCMD5.
 */
class Md5CalcCallback implements Loader {
    final UploadFilesController controller;
    final StringPair feature;

    Md5CalcCallback(UploadFilesController controller, StringPair featureInfo) {
        this.controller = controller;
        feature = featureInfo;
    }

    @Override
    public Object load(Context context) {
        return computeMd5(context);
    }

    @Override
    public void onSuccess(Object md5) {
        // computeMd5 returns null when the file does not exist. Sending that to onFailure with a
        // null throwable reports ECALCMD5 instead of saving an empty hash.
        if (md5 == null) {
            onFailure(null);
            return;
        }
        saveMd5((String) md5);
    }

    public void saveMd5(String md5) {
        // The hash is saved before uploading so checkMd5 can reuse it on a later run; checkMd5
        // treats an empty value or "-1" as not yet computed.
        UserPrefs.setUploadFileMd5(controller.context, controller.fileKey, md5);
        controller.uploadMd5(feature, md5);
    }

    @Override
    public void onFailure(Throwable throwable) {
        DeviceReporter.logDebug("计算MD5出错 " + controller.localFilePath);
        controller.onUploadError(UploadEvent.ECALCMD5);
    }

    public String computeMd5(Context context) {
        File tempFile = new File(controller.localFilePath);
        if (!tempFile.exists()) {
            ToastUtils.showToast(controller.context, "文件不存在");
            return null;
        }
        // This replaces the -1 sentinel that ProgressPollRunnable checks before reporting
        // progress, and the MD5 covers bytes 0 up to this length.
        controller.fileSize = tempFile.length();
        return FileHasher.rangeMd5Hex(tempFile, 0L, controller.fileSize);
    }
}
