/*
 * Queries the isup endpoint of one feed entry with auth headers. The platform and the feedId fill
 * the two URL placeholders in order. The token given at construction is turned into headers by
 * AuthHeaders.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request3.AuthHeaders;

import java.util.Map;

/**
 * 是否赞过某个动态
 * 
 * 判断是否点过赞
 */
public class IsUpRequest extends GetRequest<ApiResponse> {

    private final String token;
    private final String feedId;
    private final String platform;

    public IsUpRequest(Context context, String token, String feedId) {
        // The short constructor takes the token before feedId and adds the default platform last,
        // the reverse of UpRequest's order.
        this(context, token, feedId, "zalnera");
    }

    public IsUpRequest(Context context, String token, String feedId, String platform) {
        super(context);
        this.token = token;
        this.feedId = feedId;
        this.platform = platform;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, platform, feedId);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.sc.pptv.com/sc/v2/{platform}/feed/info/{feedid}/invoke/isup";
    }

    @Override
    protected Map<String, String> getHeaders() {
        // The token goes only into the headers, never into the URL.
        return AuthHeaders.buildHeaders(token);
    }
}
