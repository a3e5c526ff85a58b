/*
 * Looks up feed entries by id without caching. The platform fills the URL template, and the ids
 * travel as one comma-separated feedids query parameter built by ArrayJoiner.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.result.TextCountResult;
import com.jalvatia.v4.request.GetRequest;

import java.util.Map;

/**
 * 根据 feedids 查询动态详情
 */
public class FeedInfoRequest extends GetRequest<TextCountResult> {

    private final String platform;
    private final String[] feedIds;

    public FeedInfoRequest(Context context, String[] feedIds) {
        // The full constructor takes the platform before the id array.
        this(context, "zalnera", feedIds);
    }

    public FeedInfoRequest(Context context, String platform, String[] feedIds) {
        super(context);
        this.platform = platform;
        this.feedIds = feedIds;
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.pptv.com/sc/v2/{platform}/feed/info";
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, platform);
    }

    @Override
    protected Map<String, String> getParams() {
        // Starts from the base class's parameter map so its entries stay and feedids is added
        // beside them.
        Map<String, String> params = super.getParams();
        // For ids {"7","9"} this sends feedids=7,9; a null array makes ArrayJoiner return null as
        // the value.
        params.put("feedids", ArrayJoiner.join(feedIds));
        return params;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }
}
