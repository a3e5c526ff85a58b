/*
 * GET request for the recent feed. getBaseUrl gives a template with platform and username slots,
 * and transformUrl fills them through UrlFormatter from the params' source and username. getParams
 * merges the params' query map into the base request's parameters.
 */
package com.jalvatia.v4.channel;

import android.content.Context;

import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;
import com.jalvatia.v4.result.TextFeedResult;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

/**
 * 获取用户与某个对象相关的最近动态.
 */
public class RecentFeedRequest extends GetRequest<TextFeedResult> {

    private final RecentFeedParams params;

    public RecentFeedRequest(Context context, RecentFeedParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, params.getSource(), params.username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.pptv.com/sc/v2/{platform}/user/{username}/feed/recent";
    }

    @Override
    protected Map<String, String> getParams() {
        // Starts from the base request's parameters, so the feed keys are added to that set rather
        // than replacing it.
        Map<String, String> params = super.getParams();
        RequestParams.copyMap(this.params.toMap(), params);
        return params;
    }
}
