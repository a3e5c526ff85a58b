package com.jalvatia.v4.cloudupload;

/**
 * Params of upload.
 * @see UploadParamsBuilder
 */
public final class UploadParams {
    String path;
    boolean isTest;
    String size;
    String from;
    String featureId;

    /**
     * Only this package creates instances; UploadRequest reads the fields directly.
     */
    UploadParams() {
    }
}
