/*
 * Fetches the top entries of one refId from the feed/top path. The platform and the refId fill the
 * template's two placeholders in that order.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.GetRequest;

/**
 * 查询置顶动态的详情
 */
public class FeedTopRequest extends GetRequest<ApiResponse> {

    private final String refId;
    private final String platform;

    public FeedTopRequest(Context context, String refId) {
        // Here the platform comes before refId, unlike FeedCountRequest, so mixing the two
        // constructors up swaps the values.
        this(context, "zalnera", refId);
    }

    public FeedTopRequest(Context context, String platform, String refId) {
        super(context);
        this.platform = platform;
        this.refId = refId;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, platform, refId);
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.pptv.com/sc/v2/{platform}/ref/{refid}/feed/top";
    }
}
