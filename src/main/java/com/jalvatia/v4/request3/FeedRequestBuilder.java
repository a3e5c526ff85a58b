/*
 * Fills one FeedRequest through chained setters; build returns that same instance, so setter calls
 * made after build still change it.
 */
package com.jalvatia.v4.request3;

public class FeedRequestBuilder {
    private FeedRequest request = new FeedRequest();

    public FeedRequest build() {
        return request;
    }

    public FeedRequestBuilder setRefId(String refId) {
        request.refId = refId;
        return this;
    }

    public FeedRequestBuilder setFeedId(String feedId) {
        request.feedId = feedId;
        return this;
    }

    public FeedRequestBuilder setVersion(String version) {
        request.version = version;
        return this;
    }
}
