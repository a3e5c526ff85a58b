/*
 * PUT request whose body is the UTF-8 encoding of getBody, sent with the common parameters.
 * Responses arrive through PutResponseHandler, which also passes the headers to onHeaders.
 */
package com.jalvatia.v4.request;

import android.content.Context;

import com.zalnera.android.util.BaseRequest;
import com.zalnera.android.util.Callback;

import java.util.List;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class PutRequest extends BaseRequest {

    public PutRequest(Context context)
    {
        super(context);
    }

    @Override
    protected String getBaseUrl()
    {
        return null;
    }

    /**
     * Hook for subclasses, called with a response's body and headers.
     */
    public void onHeaders(String body, Map<String, List<String>> headers) {

    }

    public void execute(Callback callback) {
        if(callback != null) {
            execute(new PutResponseHandler(this, callback));
        }
    }

    /**
     * The body to send, or null for none; subclasses build it.
     */
    protected String getBody() {
        return null;
    }

    @Override
    protected InputStream getBodyStream() {
        // getBody is called here and again in getBodyLength, so it must return the same text both
        // times for the length to match.
        String body = getBody();
        return body == null ? null : new ByteArrayInputStream(bodyBytes(body));
    }

    @Override
    protected long getBodyLength() {
        String body = getBody();
        // The length is in bytes, not chars: "é" is 1 char but 2 bytes. -1 means no body.
        return body == null ? -1L : bodyBytes(body).length;
    }

    private static byte[] bodyBytes(String body) {
        return body.getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    @Override
    protected Map<String, String> getParams() {
        return RequestParams.bundleToMap(RequestParams.buildBaseParams(context));
    }

    @Override
    protected String getMethod()
    {
        return "PUT";
    }

}
