package com.zalnera.androidphone.ui.cloud.pubcloud;

/**
 * What UploadedReportRequest sends once a range is uploaded: the file, the range's md5 and the
 * block and upload ids.
 */
public final class UploadedParams {

    final String fid;
    final String rangeMd5;
    final String bid;
    final String uploadId;

    public UploadedParams(String fid, String rangeMd5, String bid, String uploadId) {
        this.fid = fid;
        this.rangeMd5 = rangeMd5;
        this.bid = bid;
        this.uploadId = uploadId;
    }
}
