/*
 * Drives a segment-by-segment upload of one local file. start asks the range endpoint for the next
 * range unless UploadTasks marks the feature as started. uploadSegment reads that range into
 * memory, opens a stream at its start and PUTs it. A created reply leads to reportRangeUploaded,
 * and the report callback calls start again for the next range. range, rangeData, uploadId and
 * requestId carry one segment's state between these steps, so one controller handles one segment
 * at a time; the empty protected methods are hooks for subclasses.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.v4.cloudupload.UploadTasks;
import com.jalvatia.v4.filehash.FileHasher;
import com.jalvatia.v4.filehash.FileRangeReader;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;
import com.jalvatia.v4.upload.UploadRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 指定上传的分段时
 */
public class UploadController {

    final Context context;
    final UploadInfo info;
    final String feature;
    final String remotePath;
    /**
     * Stays true until the first successful report, and picks which start time
     * SegmentReportCallback uses.
     */
    boolean firstSegment = true;
    /**
     * Set each time startUpload issues a range request, and used to time segments after the first.
     */
    long startTime;
    /**
     * Written by PutBlockResponseHandler from the x-ms-request-id header and sent with the segment
     * report.
     */
    String requestId;

    private final Activity activity;
    private byte[] rangeData;
    UploadRange range;
    private String uploadId;


    public UploadController(Context context, Activity activity, UploadInfo info, String feature, String remotePath) {
        this.context = context;
        this.activity = activity;
        this.info = info;
        this.feature = feature;
        this.remotePath = remotePath;
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        UploadRangeTask updateTask = new RangeUploadTask(this, context, activity, info, feature, remotePath);
        // The listener lets the range task call onComplete on this controller once the server
        // reports the upload finished.
        updateTask.setListener(new ControllerListener(this));
        startTime = System.currentTimeMillis();
        updateTask.request();
    }

    final void reportRangeUploaded() {
        // Sends the file id, the hex-encoded segment bytes kept by uploadSegment, the block id and
        // the request id captured from the PUT reply.
        UploadedParams params = new UploadedParams(info.fid, FileHasher.hexEncode(rangeData), uploadId, requestId);
        new UploadedReportRequest(context, params).send(new SegmentReportCallback(this));
    }

    protected void onComplete() {
    }

    public void uploadSegment(String uploadUrl, UploadRange range) throws IOException {
        if (range == null) {
            DeviceReporter.logDebug("range is null");
            return;
        }

        this.range = range;
        // The whole segment is held in memory for both the MD5 header and the later report.
        rangeData = readRange(range);
        uploadId = range.getBid();
        int start = range.getStart();
        // A negative start is logged as an exception and nothing is sent; no error hook is called.
        if (start < 0) {
            DeviceReporter.logException(new RuntimeException("返回的start小于0"));
            return;
        }
        FileInputStream stream = new FileInputStream(info.filePath);
        // Moves the stream to the range's first byte so the body starts where the segment does.
        stream.skip(start);
        RangeData data = new RangeData(rangeData, range, stream);
        // Network failures reach onError through UploadFailureCallback, while replies are handled
        // in the request's own onResponse.
        new PutBlockResponseHandler(this, context, activity, uploadUrl, data).send(new UploadFailureCallback(this));
    }

    protected void onError(UploadEvent uploadEvent) {

    }

    protected void onProgress(long progress) {

    }

    protected void onSegmentUploaded(long size, long delay) {

    }

    protected void onRequest() {
    }

    protected void onSegmentStart() {
    }

    public void start() {
        // Does nothing while UploadTasks reports the feature as already started.
        if (!UploadTasks.isStarted(feature)) {
            startUpload();
        }
    }

    private byte[] readRange(UploadRange range) {
        File source = new File(info.filePath);
        // Reads the file from the range's start to its end, passing both bounds exactly as the
        // range gives them.
        return FileRangeReader.read(source, range.getStart(), range.getEnd());
    }

}
