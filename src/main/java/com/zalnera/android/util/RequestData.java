/*
 * Plain holder for a request's URL, headers, optional params and StringCallback; fields are
 * package-private so code in this package reads them directly.
 */
package com.zalnera.android.util;

import java.util.Map;

public final class RequestData {
    String url;
    Map<String, String> headers;
    Map<String, String> params;
    StringCallback listener;

    public RequestData(String url, Map<String, String> headers, StringCallback listener) {
        // params stays null in this form.
        this(url, null, headers, listener);
    }

    public RequestData(String url, Map<String, String> params, Map<String, String> headers, StringCallback listener) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;
        this.params = params;
    }
}
