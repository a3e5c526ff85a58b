package com.zalnera.androidphone.layout;

/**
 * Callback of the cloud load pager.
 */
public interface CloudRetryCallback {
    /**
     * Trigger retry.
     */
    void onRetry();

}
