/*
 * Sends an uncached GET that lists the history of one category, merging the auth parameters into
 * the base request's parameters and putting the category value under "type". The reply is parsed
 * as HistoryResponse, whose result holds the HistoryRecord list.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;

import java.util.Map;

public class HistoryListRequest extends GetRequest<HistoryResponse> implements HistoryRequest {

    private final HistoryCategory category;

    public HistoryListRequest(Context context, HistoryCategory category) {
        super(context);
        this.category = category;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v1/history/list";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        RequestParams.copyMap(AuthParams.buildAuthParams(context), params);
        params.put("type", category.getValue());
        return params;
    }


}
