package com.jalvatia.v4.request3;

import com.zalnera.android.util.StringListener;
import com.jalvatia.v4.result.TextFeedResult;

/**
 * Passes the raw body on, wrapped in a TextFeedResult; a null listener or a null error is ignored.
 */
class FeedLoadCallback implements StringListener {
    final FeedLoader loader;
    final FeedListener listener;

    FeedLoadCallback(FeedLoader loader, FeedListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        TextFeedResult result = new TextFeedResult().setPayload(response);

        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (e != null && listener != null) {
            listener.onFailure(e);
        }
    }
}
