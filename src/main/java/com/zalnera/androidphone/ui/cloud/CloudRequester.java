/*
 * Describes a GET of the cloud account info, typed as AccountInfoResponse. The base URL is fixed,
 * caching is turned off, and the query parameters are the auth parameters for the context.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Context;

import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request2.AuthParams;

import java.util.Map;

public class CloudRequester extends GetRequest<AccountInfoResponse> {

    public CloudRequester(Context context) {
        super(context);
    }
    
    @Override
    protected String getBaseUrl() {
        return "http://api.cloud.example/usercloud/v1/account/info";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        return AuthParams.authParams(context);
    }

}
