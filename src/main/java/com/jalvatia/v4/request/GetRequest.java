/*
 * GET request that parses its response into an instance of a model class and passes it to a
 * ParsedCallback through GetResponseHandler, with beforeRequest and afterRequest as hooks for
 * subclasses.
 */
package com.jalvatia.v4.request;

import android.content.Context;

import com.zalnera.android.util.BaseRequest;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseParser;

import java.util.Map;

public class GetRequest<T extends ResponseParser> extends BaseRequest {

    protected ParsedCallback<T> listener;

    public GetRequest(Context context) {
        super(context);
        // A subclass override of getBaseUrl runs here, before that subclass's own fields are
        // initialized.
        this.url = getBaseUrl();
    }

    @Override
    protected String getBaseUrl() {
        return null;
    }

    public void request(Class<T> modelClass, ParsedCallback<T> listener) {
        // Runs even when the call below is skipped for a null argument, and afterRequest then
        // never runs.
        beforeRequest();

        if (modelClass != null && listener != null) {
            this.listener = listener;
            execute(new GetResponseHandler(this, modelClass, listener));
        }
    }

    protected void beforeRequest() {
    }

    protected void afterRequest() {
    }


    @Override
    protected Map<String, String> getParams() {
        return RequestParams.bundleToMap(RequestParams.buildBaseParams(context));
    }


    @Override
    protected String getMethod() {
        return "GET";
    }

}
