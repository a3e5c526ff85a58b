/*
 * Posts the report that one segment finished to the uploaded action of the file named by
 * params.fid. The body is form-encoded and carries the range MD5, block id and upload id.
 * SegmentReportCallback reads the JSON answer and starts the next range on success.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.jalvatia.v4.request2.PostRequest;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

public class UploadedReportRequest extends PostRequest {

    private final UploadedParams params;

    public UploadedReportRequest(Context context, UploadedParams params) {
        super(context);
        this.params = params;
    }


    @Override
    protected String getBaseUrl() {
        return "http://api.storage.example/fsvc/1/file/{fid}/action/uploaded";
    }

    @Override
    protected String transformUrl(String pBaseUrl) {
        return UrlFormatter.format(pBaseUrl, params.fid);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = MapUtils.newMap();
        data.put("range_md5", params.rangeMd5);
        data.put("bid", params.bid);
        data.put("uploadid", params.uploadId);
        return data;
    }

    @Override
    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
