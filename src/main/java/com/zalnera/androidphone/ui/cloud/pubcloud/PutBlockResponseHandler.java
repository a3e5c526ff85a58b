/*
 * Block PUT that passes its progress on to the UploadController. A 201 Created reply that carries
 * a request id stores that id on the controller and asks it to report the segment as uploaded. A
 * reply without that status, or with no request id known, triggers no report.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.StringUtils2;

import java.util.List;
import java.util.Map;

class PutBlockResponseHandler extends BlockUploadRequest {

    final UploadController controller;

    PutBlockResponseHandler(UploadController controller, Context context, Activity activity, String uploadUrl, RangeData segment) {
        super(context, activity, uploadUrl, segment);
        this.controller = controller;
    }

    private boolean isCreated(Map<String, List<String>> headers) {
        // Reads the status line stored under the null key; for example "HTTP/1.1 201 Created"
        // matches, while "HTTP/1.1 200 OK" does not.
        List<String> values = headers.get(null);
        return !CollectionUtils.isEmpty(values) && values.get(0).matches(".*?201\\s*Created");
    }

    private void captureRequestId(Map<String, List<String>> headers) {
        List<String> requestIds = headers.get("x-ms-request-id");
        if (!CollectionUtils.isEmpty(requestIds)) {
            controller.requestId = requestIds.get(0);
        }
    }

    @Override
    protected void onProgress(long progress) {
        super.onProgress(progress);
        controller.onProgress(progress);
    }

    @Override
    public void onResponse(String content, Map<String, List<String>> headers) {
        super.onResponse(content, headers);
        if (isCreated(headers)) {
            captureRequestId(headers);
            // captureRequestId only overwrites when the header is present, so an id kept from an
            // earlier segment can still satisfy this check.
            if (!StringUtils2.isEmpty(controller.requestId)) {
                controller.reportRangeUploaded();
            }
        }
    }
}
