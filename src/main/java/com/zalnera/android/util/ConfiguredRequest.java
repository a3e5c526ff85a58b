/*
 * Adapts a BaseRequest to RequestBase: constructor values go straight to RequestBase, while the
 * query separator and cache flag are read from the wrapped request on every call, so overrides in
 * the BaseRequest subclass take effect.
 */
package com.zalnera.android.util;

import android.app.Activity;

import java.io.InputStream;
import java.util.Map;

class ConfiguredRequest extends RequestBase {
    final BaseRequest request;

    ConfiguredRequest(BaseRequest httpRequest, String url, Map headers, Map params, String charset, InputStream bodyStream, long bodyLength, ResponseListener listener, ProgressListener progressListener, Activity activity) {
        super(url, headers, params, charset, bodyStream, bodyLength, listener, progressListener, activity);
        request = httpRequest;
    }

    @Override
    protected String getQuerySeparator() {
        return request.getQuerySeparator();
    }

    @Override
    protected boolean isCacheEnabled() {
        return request.isCacheEnabled();
    }
}
