/*
 * Runs on the controller's scheduler once per poll period and asks the server how far the upload
 * for the controller's task path has got. An upload still in progress has its stored progress
 * updated and onProgress called, while Chaging_code or OK finishes the controller. Any error,
 * including network, JSON parsing or a missing result object, is only logged, and the next
 * scheduled run tries again.
 */
package com.jalvatia.v4.cloudupload;

import com.zalnera.android.util.IoUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.androidphone.ui.cloud.UploadStatus;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.request2.AuthParams;
import com.jalvatia.v4.request2.RequestParams;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

class ProgressPollRunnable implements Runnable {
    final UploadFilesController controller;

    ProgressPollRunnable(UploadFilesController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Map params = MapUtils.newMap();
        RequestParams.copyMap(AuthParams.authParams(controller.context), params);
        // Catching everything matters here, because with scheduleAtFixedRate an exception escaping
        // run would cancel all later executions.
        try {
            // The path is the remote folder joined with the engine's index name, the same path
            // queryProgress uses.
            String remotePath = CloudUploadUtil.joinPath(controller.remotePath, controller.getTaskId());
            params.put("path", URLEncoder.encode(remotePath, "UTF-8"));
            String queryString = RequestParams.toQueryString(params);
            String url = "https://api.cloud.example/usercloud/v1/data/progress?" + queryString;
            URL connUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) connUrl.openConnection();
            InputStream inputStream = null;
            String response;
            try {
                conn.setDoInput(true);
                inputStream = conn.getInputStream();
                if (inputStream == null) {
                    // A null stream ends this run without touching the controller, and the finally
                    // block still closes and disconnects.
                    return;
                }
                response = IoUtils.readString(inputStream);
            } finally {
                IoUtils.closeQuietly(inputStream);
                conn.disconnect();
            }
            JSONObject result = new JSONObject(response).optJSONObject("result");
            long finish = result.optLong("finish");
            int status = result.optInt("status");
            UploadStatus uploadStatus = UploadStatus.fromCode(status);
            if (uploadStatus == UploadStatus.Need_Upload) {
                // fileSize stays -1 until something measures the file, so the file is measured
                // here if it exists. Progress is saved and reported only once a size is known.
                if (controller.fileSize == -1L) {
                    File localFile = new File(controller.localFilePath);
                    if (localFile.exists()) {
                        controller.fileSize = localFile.length();
                    }
                }
                if (controller.fileSize != -1L) {
                    UserPrefs.setUploadProgress(controller.context, controller.fileKey, finish);
                    DeviceReporter.logDebug("Upload 2 min receive = " + finish);
                    controller.onProgress(finish);
                }
            } else if (UploadStatus.fromCode(status) == UploadStatus.Chaging_code
                    || UploadStatus.fromCode(status) == UploadStatus.OK) {
                controller.onUploadFinished();
            }
        } catch (Exception e) {
            DeviceReporter.logDebug("exception");
        }
    }
}
