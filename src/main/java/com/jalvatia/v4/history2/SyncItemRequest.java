/*
 * Posts one history item as a JSON body to the sync service. The URL is built from the username,
 * type and cid held in a SyncRequestBuilder, and the auth headers come from the stored token.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.zalnera.android.util.Callback;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request.PostRequest;
import com.jalvatia.v4.request3.AuthHeaders;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

public class SyncItemRequest extends PostRequest {
    private final SyncRequestBuilder params;

    public SyncItemRequest(Context context, SyncRequestBuilder params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String getBaseUrl() {
        return "https://sync.vendor.example/v5/{username}/{type}/{cid}";
    }

    @Override
    protected String transformUrl(String url) {
        // Requires the builder's type to be set, because getValue() is called on it.
        return UrlFormatter.format(url, params.username,params.type.getValue(),params.cid);
    }

    @Override
    protected String getContentType() {
        return "application/json";
    }

    @Override
    protected Map<String, String> getHeaders() {
        return AuthHeaders.buildHeaders(UserPrefs.getToken(context));
    }

    @Override
    protected String getBodyText() {
        // Requires setItem to have been called on the builder. The body holds only the item's
        // JSON, while the other builder fields go into the URL.
        return params.toJson();
    }

    /** 发送, 同 execute. */
    public void send(Callback callback) {
        execute(callback);
    }
}
