/*
 * Carries the values that fill a feed URL and its query parameters; the package-private
 * constructor means instances come only from this package, such as through FeedRequestBuilder.
 */
package com.jalvatia.v4.request3;

public class FeedRequest {
    String refId;
    private String vid;
    private String feedIds;
    String feedId;
    /**
     * Page size is kept as text, default "5", and goes into the parameter map as is.
     */
    private String pageSize = "5";
    private String source = "aph";
    String version;

    FeedRequest() {
    }

    public String getRefId() {
        return refId;
    }

    public String getVid() {
        return vid;
    }

    public String getFeedIds() {
        return feedIds;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getVersion() {
        return version;
    }
}
