/*
 * Single no-argument hook that CloudRequestHandler calls when a request fails.
 */
package com.zalnera.android.data.handler;

public interface FailureCallback {
    public void onFailure();
}
