/*
 * Fetches a user's messages with auth headers. The source and username of UserMessageParams fill
 * the URL. Its query parameters are merged into the base class's map, and its token builds the
 * headers.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.RequestParams;
import com.jalvatia.v4.request3.AuthHeaders;
import com.jalvatia.v4.result.TextMessageResult;
import com.jalvatia.v4.request.GetRequest;

import java.util.Map;

/**
 * 获取用户的消息
 */
public class UserMessageRequest extends GetRequest<TextMessageResult> {

    private final UserMessageParams params;

    public UserMessageRequest(Context context, UserMessageParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, params.getSource(), params.username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.sc.pptv.com/sc/v2/{platform}/user/{username}/msg";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // The local params here is the outgoing map; this.params is the UserMessageParams field.
        RequestParams.copyMap(this.params.toMap(), params);
        return params;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // The token is read from the params object, so setToken must be called before the request
        // builds its headers.
        return AuthHeaders.buildHeaders(params.token);
    }
}
