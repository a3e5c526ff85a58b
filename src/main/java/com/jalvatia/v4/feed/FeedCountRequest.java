/*
 * Fetches the feed count of one refId. The platform and the refId fill the two placeholders of the
 * base URL in that order.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.GetRequest;

/**
 * 获取某个专区的动态数量
 */
public class FeedCountRequest extends GetRequest<ApiResponse> {

    private final String platform;
    private final String refId;

    public FeedCountRequest(Context context, String refId) {
        // The platform comes last here and defaults to the fixed platform string; FeedTopRequest
        // takes it before refId instead.
        this(context, refId, "zalnera");
    }

    public FeedCountRequest(Context context, String refId, String platform) {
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
        return "http://api.sc.pptv.com/sc/v2/{platform}/ref/{refid}/feed/invoke/getcount";
    }
}
