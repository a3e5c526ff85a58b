package com.jalvatia.v4.feed;

import com.jalvatia.v4.params2.QueryParams;

public final class FeedParams extends QueryParams {

    String refId;

    public FeedParams setRefId(String refId) {
        this.refId = refId;
        return this;
    }

    /** A video's comments are the feed that refers to it. */
    public FeedParams setVideoId(String videoId) {
        return setRefId(videoId);
    }
}
