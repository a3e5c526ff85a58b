/*
 * Receives a feed fetch's TextFeedResult wrapping the raw reply body, or the error that stopped
 * it.
 */
package com.jalvatia.v4.request3;

import com.jalvatia.v4.result.TextFeedResult;

public interface FeedListener {
    void onSuccess(TextFeedResult result);
    void onFailure(Throwable e);
}
