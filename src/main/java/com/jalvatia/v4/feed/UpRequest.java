/*
 * Sends an up action for one feed entry through the PutRequest base. The platform and the feedId
 * fill the URL, and the token builds the auth headers. Caching is off and the cookie is the fixed
 * string "0".
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.zalnera.android.util.Callback;
import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.PutRequest;
import com.jalvatia.v4.request3.AuthHeaders;

import java.util.Map;

/**
 *
 * 点赞某个动态
 */
public class UpRequest extends PutRequest {

    private final String platform;
    private final String feedId;
    private final String token;

    public UpRequest(Context context, String feedId, String token) {
        // The order here is feedId then token, the reverse of IsUpRequest's token then feedId;
        // swapping them puts the token into the URL path.
        this(context, "zalnera", feedId, token);
    }

    public UpRequest(Context context, String platform, String feedId, String token) {
        super(context);
        this.platform = platform;
        this.feedId = feedId;
        this.token = token;
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, platform, feedId);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.sc.pptv.com/sc/v2/{platform}/feed/info/{feedid}/invoke/up";
    }

    @Override
    protected String getCookie() {
        return "0";
    }

    @Override
    protected Map<String, String> getHeaders() {
        return AuthHeaders.buildHeaders(token);
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * Only starts execute; whatever outcome the base class reports goes to the callback.
     */
    public void send(Callback callback) {
        execute(callback);
    }
}
