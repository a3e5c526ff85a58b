/*
 * Receives a success flag and a message once an asynchronous request finishes.
 */
package com.jalvatia.v4.videolist;

public interface ResultCallback {
    void onResult(boolean result, String content);
}
