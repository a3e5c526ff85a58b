/*
 * Handles the server's answer to a segment-uploaded report. Success means the JSON has err 0 and
 * UploadTasks does not mark the feature as started. On success it reports the segment's size and
 * elapsed seconds, starts the next range request, and adds the segment length to the stored upload
 * progress. Any other answer, or unparsable JSON, leaves progress untouched.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import com.zalnera.android.util.Callback;
import com.jalvatia.v4.cloudupload.UploadTasks;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.FlagCache;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class SegmentReportCallback implements Callback<String> {
    final UploadController controller;

    SegmentReportCallback(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String result) {
        boolean success = false;

        try {
            JSONObject json = new JSONObject(result);
            // optInt yields 0 when err is missing, so a reply without err counts as success.
            int errorCode = json.optInt("err");

            if (errorCode == 0) {
                if (!UploadTasks.isStarted(controller.feature)) {
                    DeviceReporter.logDebug("UploadFilesController" + controller.remotePath + "上传分段完成");
                    long time = -1;
                    // The first segment is timed from the counter FlagCache keeps for the feature;
                    // later ones from startTime, which is set when the controller last issued a
                    // range request.
                    if (controller.firstSegment) {
                        time = FlagCache.getCounter(controller.feature);
                        controller.firstSegment = false;
                    } else {
                        time = controller.startTime;
                    }
                    // -1 means no start time, so no timing is reported. The division truncates: a
                    // start 10500 ms ago gives 10 seconds.
                    if (time != -1) {
                        long seconds = (System.currentTimeMillis() - time) / 1000;
                        // Range ends are inclusive, so a range from 0 to 1023 reports 1024 bytes.
                        controller.onSegmentUploaded(controller.range.end - controller.range.start + 1, seconds);
                    }
                    // Asks the server for the next range; the loop ends when the range task sees
                    // the finished status.
                    controller.start();
                    success = true;
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged through onFailure, and success stays false, so progress
            // is not updated.
            onFailure(e);
        }

        if (success) {
            //更新上传进度
            updateUploadedSize();
        }
    }

    //更新已上传字节数
    private void updateUploadedSize() {

        if (null != controller.range) {
            int start = controller.range.getStart();
            int end = controller.range.getEnd();
            File uploadFile = new File(controller.info.filePath);
            // Progress is only counted while the local file still exists.
            if (uploadFile.exists()) {
                long count = end - start + 1;
                long up = UserPrefs.getUploadProgress(controller.context, controller.feature);

                // -1 means no progress has been saved yet and is treated as 0; for example, a
                // 1024-byte segment then stores 1024.
                if(up == -1)
                    up = 0;

                up += count;
                UserPrefs.setUploadProgress(controller.context, controller.feature, up);
            }
        }


    }

    @Override
    public void onFailure(Throwable t) {
        DeviceReporter.logDebug("分段完成汇报出错" + t.toString());
    }
}
