/*
 * Fills a FileListResponse's package-private fields through chained setters. build returns the
 * same live instance, so later setter calls still change it.
 */
package com.jalvatia.v4.cloud;

public class FileListResponseBuilder {

    private FileListResponse response;

    public FileListResponseBuilder () {
        response = new FileListResponse();
    }

    public com.jalvatia.v4.cloud.FileListResponse build () {
        return response;
    }

    public FileListResponseBuilder setMessage(String message) {
        response.message = message;
        return this;
    }

    public FileListResponseBuilder setResult(FileItemMap result) {
        response.result = result;
        return this;
    }

    public FileListResponseBuilder setErrorCode(int errorCode) {
        response.errorCode = errorCode;
        return this;
    }

}
