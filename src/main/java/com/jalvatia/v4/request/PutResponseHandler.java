/*
 * Relays a PUT result: the raw body to the Callback on success, the error on failure, and the
 * response headers to the request's onHeaders hook.
 */
package com.jalvatia.v4.request;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ResponseListener;

import java.util.List;
import java.util.Map;

class PutResponseHandler extends ResponseListener
{
    final PutRequest host;
    final Callback listener;

    PutResponseHandler(PutRequest request, Callback callback)
    {
        super();

        this.host = request;
        this.listener = callback;
    }

    @Override
    public void onResponse(String responseBody, int statusCode) {
        super.onResponse(responseBody, statusCode);

        // A null listener is tolerated; PutRequest.execute never passes one.
        if(listener != null) {
            listener.onSuccess(responseBody);
        }
    }

    @Override
    public void onResponse(String body, int statusCode, Map<String, List<String>> headers) {
        super.onResponse(body, statusCode, headers);

        // Runs whether or not a listener is set.
        host.onHeaders(body, headers);
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);

        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
