/*
 * Callback interface that the range task calls once the server reports the upload finished.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

public interface UploadListener {
    /**
     * 上传完成时回调
     */
    void onComplete();
}
