/*
 * ParsedCallback that also receives the raw body, status code and response headers through
 * onResponse.
 */
package com.zalnera.android.util;

import java.util.List;
import java.util.Map;

public abstract class ResponseCallback<T extends ResponseParser> extends ParsedCallback<T> {
    public abstract void onResponse(String content, int code, Map<String, List<String>> headers);
}
