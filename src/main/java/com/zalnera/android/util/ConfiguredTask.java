/*
 * Adapts a BaseRequest to TaskBase: the SSL flag is fixed at construction, while content type,
 * HTTP method, multipart flag, cookie, gzip flag and proxy host are read from the wrapped request
 * each time these overrides are called.
 */
package com.zalnera.android.util;

class ConfiguredTask extends TaskBase {
    final BaseRequest request;

    ConfiguredTask(BaseRequest httpRequest, boolean ssl) {
        super(ssl);
        request = httpRequest;
    }

    @Override
    protected String getContentType() {
        return request.getContentType();
    }

    @Override
    protected String getMethod() {
        return request.getMethod();
    }

    @Override
    protected boolean isMultipart() {
        return request.isMultipart();
    }

    @Override
    protected String getCookie() {
        return request.getCookie();
    }

    @Override
    protected boolean isGzip() {
        return request.isGzip();
    }

    @Override
    protected String getProxyHost() {
        return request.getProxyHost();
    }
}
