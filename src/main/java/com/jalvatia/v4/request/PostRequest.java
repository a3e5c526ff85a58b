/*
 * Base for POST requests that send the common parameters with no body by default; execute wraps
 * the callback in a PostResponseHandler.
 */
package com.jalvatia.v4.request;

import android.content.Context;

import com.zalnera.android.util.BaseRequest;
import com.zalnera.android.util.Callback;

import java.util.Map;

public abstract class PostRequest extends BaseRequest {

    public PostRequest(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        return null;
    }

    @Override
    protected String transformUrl(String url) {
        return url;
    }

    public void execute(Callback callback) {
        // A null callback means nothing is sent.
        if (callback != null) {
            execute(new PostResponseHandler(this, callback));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return RequestParams.bundleToMap(RequestParams.buildBaseParams(context));
    }

    /**
     * Subclasses override this to send a body.
     */
    @Override
    protected String getBodyText() {
        return null;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

}
