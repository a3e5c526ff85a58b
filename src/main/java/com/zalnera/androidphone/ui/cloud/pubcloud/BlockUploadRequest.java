/*
 * Sends one file segment to the upload URL as an HTTP PUT whose body is streamed from the
 * segment's input stream. The query marks the call as a block upload named by the range's block
 * id. The headers carry an MD5 of the segment's bytes and the current date. The MD5 is taken from
 * the byte array while the body comes from the stream, so both must hold the same bytes of the
 * range.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.jalvatia.v4.crypto.Md5Encoder;
import com.jalvatia.v4.request2.PutRequest;
import com.jalvatia.v4.upload.UploadRange;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;

public class BlockUploadRequest extends PutRequest {

    private final RangeData segment;
    private final Activity activity;

    public BlockUploadRequest(Context context, Activity activity, String url, RangeData segment) {
        super(context);
        this.segment = segment;
        // url is a field of the PutRequest base, and getBaseUrl returns it unchanged, so the
        // caller's upload URL is used exactly as given.
        this.url = url;
        this.activity = activity;
    }

    @Override
    protected String getBaseUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = MapUtils.newMap();
        params.put("comp", "block");
        UploadRange range = segment.range;
        params.put("blockid", range.getBid());
        return params;
    }

    @Override
    protected String getContentType() {
        return "application/javascript";
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = MapUtils.newMap();
        // Hashes the in-memory copy rather than the stream, so the whole segment must already be
        // read into data before the request is built.
        headers.put("Content-MD5", Md5Encoder.encode(segment.data));
        headers.put("x-ms-version", "2012-02-12");
        headers.put("x-ms-date", new Date(System.currentTimeMillis()).toGMTString());
        return headers;
    }

    @Override
    protected InputStream getBodyStream() {
        return segment.stream;
    }

    @Override
    protected long getBodyLength() {
        // Range ends are inclusive: a range from 0 to 4095 gives a body of 4096 bytes.
        return segment.range.getEnd() - segment.range.getStart() + 1;
    }

    @Override
    protected String getQuerySeparator() {
        return "&";
    }

    @Override
    protected boolean isGzip() {
        return true;
    }

    @Override
    protected Activity getActivity() {
        return activity;
    }

}
