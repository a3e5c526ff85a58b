/*
 * Requests the feed count of one user. The platform, defaulting to the fixed string, and the
 * username fill the template's two placeholders in that order.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.GetRequest;

/**
 * 查询用户动态的数量
 */
public class UserFeedCountRequest extends GetRequest<ApiResponse> {

    private final String platform;
    private final String username;

    public UserFeedCountRequest(Context context, String username) {
        // The platform comes before username in the full constructor.
        this(context, "zalnera", username);
    }

    public UserFeedCountRequest(Context context, String platform, String username) {
        super(context);
        this.platform = platform;
        this.username = username;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, platform, username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.pptv.com/sc/v2/{platform}/user/{username}/feed/invoke/getcount";
    }
}
