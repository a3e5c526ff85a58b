/*
 * Turns a GET response into a parsed model for a ParsedCallback, then calls the request's
 * afterRequest once the body or the failure has been handled.
 */
package com.jalvatia.v4.request;

import com.zalnera.android.util.ResponseListener;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseCallback;
import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.error.ModelParseException;

import java.util.List;
import java.util.Map;

class GetResponseHandler extends ResponseListener {

    final Class modelClass;
    final GetRequest host;
    final ParsedCallback listener;

    GetResponseHandler(GetRequest host, Class modelClass, ParsedCallback listener) {
        super();
        this.host = host;
        this.modelClass = modelClass;
        this.listener = listener;
    }

    @Override
    public void onResponse(String responseBody, int statusCode) {
        super.onResponse(responseBody, statusCode);

        try {
            // The model class needs an accessible no-arg constructor. Instantiation errors, a
            // throwing parse and an exception from onSuccess itself all reach onFailure.
            ResponseParser response = ((ResponseParser) modelClass.newInstance()).parse(responseBody);
            if (response != null) {
                listener.onSuccess(response);
            } else {
                listener.onFailure(new ModelParseException("parse model exception"));
            }
        } catch (Exception e) {
            listener.onFailure(e);
        }

        // Runs after success and failure alike.
        host.afterRequest();
    }


    @Override
    public void onResponse(String body, int statusCode, Map<String, List<String>> headers) {
        super.onResponse(body, statusCode, headers);
        // Headers reach only listeners that are a ResponseCallback; this overload does not call
        // afterRequest.
        if (listener instanceof ResponseCallback) {
            ((ResponseCallback) listener).onResponse(body, statusCode, headers);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);

        // A null error isn't forwarded, but afterRequest still runs.
        if (e != null) {
            listener.onFailure(e);
        }

        host.afterRequest();
    }

}
