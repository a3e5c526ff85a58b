/*
 * Fetches the user's credit policy with a GET request to a fixed endpoint, with caching turned
 * off. The parameters come only from the shared map built from the Context, and that map is logged
 * at debug level.
 */
package com.jalvatia.v4.net;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;

import java.util.Map;

public class CreditPolicyRequest extends GetRequest<ApiResponse> {

    public CreditPolicyRequest(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.usergrowth.example/getUserCreditDoublePolicy";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        // This RequestParams is the request package's class, not net.RequestParams. The whole map
        // is logged before it is returned.
        Map<String, String> params = RequestParams.buildParamMap(context);
        AppLog.debug(params.toString());
        return params;
    }
}
