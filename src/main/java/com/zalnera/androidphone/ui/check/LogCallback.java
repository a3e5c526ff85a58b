/*
 * Receives step results, errors, upload replies and the packed file path from log tasks.
 */
package com.zalnera.androidphone.ui.check;

/**
 * 日志回调
 */
public interface LogCallback {
    void onResult(LogResult result);
    void onError(Exception e);
    void onUploaded(String result);
    void onFileReady(String filePath);
}
