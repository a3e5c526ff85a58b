/*
 * Sends an uncached GET that adds items to one history category on the server. The category's
 * string value goes in "type". The items go in "pathArray", serialized by HistoryItem.encodeItems
 * as a URL-encoded JSON array of pid/id objects.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;

import java.util.List;
import java.util.Map;

public class AddHistoryRequest extends GetRequest<ApiResponse> {

    private final HistoryCategory category;
    private final List<HistoryItem> items;

    public AddHistoryRequest(Context context,
                             HistoryCategory category,
                             List<HistoryItem> items) {
        super(context);
        this.category = category;
        this.items = items;
    }

    private String encodedItems() {
        return HistoryItem.encodeItems(items);
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v2/history/add";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        // Merges the auth parameters into the base request's parameters before the
        // history-specific keys are added.
        Map<String, String> params = super.getParams();
        RequestParams.copyMap(AuthParams.buildAuthParams(context), params);
        params.put("type", category.getValue());
        String it = encodedItems();
        // encodeItems returns null for a null or empty list or when encoding fails. In that case
        // "pathArray" is left out entirely instead of being sent with no value.
        if(!StringUtils2.isEmpty(it)){
            params.put("pathArray", it);
        }
        return params;
    }
}
