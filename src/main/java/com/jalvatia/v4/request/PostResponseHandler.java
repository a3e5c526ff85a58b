/*
 * Forwards a POST result to a Callback: the raw body on success and the error on failure; headers
 * are ignored.
 */
package com.jalvatia.v4.request;

import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ResponseListener;

import java.util.List;
import java.util.Map;

class PostResponseHandler extends ResponseListener {

    final PostRequest host;
    final Callback listener;

    PostResponseHandler(PostRequest host, Callback listener) {
        super();

        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onResponse(String responseBody, int statusCode) {
        super.onResponse(responseBody, statusCode);

        // A null listener is tolerated, though PostRequest.execute never passes one.
        if (listener != null) {
            listener.onSuccess(responseBody);
        }
    }

    @Override
    public void onResponse(String body, int statusCode, Map<String, List<String>> headers) {
        super.onResponse(body, statusCode, headers);

    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);

        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
