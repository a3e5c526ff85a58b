/*
 * Fetches one user's feed. UserFeedParams supplies the path values, its source as platform and its
 * username. It also supplies the query parameters, which are merged into the base class's map.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.result.JsonInfoResult;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;

import java.util.Map;

/**
 * 获取用户动态信息
 */
public class UserFeedRequest extends GetRequest<JsonInfoResult> {

    private final UserFeedParams params;

    /**
     *
     * @param context 上下文
     * @param params 查询参数
     */
    public UserFeedRequest(Context context, UserFeedParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, params.getSource(), params.username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.pptv.com/sc/v2/{platform}/user/{username}/feed";
    }

    @Override
    protected Map<String, String> getParams() {
        // The local params is the base class's map; this.params is the UserFeedParams field it
        // shadows.
        Map<String, String> params = super.getParams();
        // toMap holds the QueryParams values, and copyMap brings them into the outgoing map.
        RequestParams.copyMap(this.params.toMap(), params);
        return params;
    }
}
