/*
 * Sends an uncached GET that removes items from one history category, identifying them by id
 * alone. It is one of the request classes tagged with the HistoryRequest marker.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;

import java.util.List;
import java.util.Map;

public class DeleteHistoryRequest extends GetRequest<ApiResponse> implements HistoryRequest {

    private final HistoryCategory category;
    private final List<HistoryItem> items;

    public DeleteHistoryRequest(Context context, HistoryCategory category,
                                List<HistoryItem> items) {
        super(context);
        this.category = category;
        this.items = items;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v1/history/delete";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AuthParams.buildAuthParams(context);
        params.put("type", category.getValue());
        // encodeIds drops pid, so [(1,5),(2,6)] becomes the URL-encoded form of [5,6]. A null or
        // empty list yields null, and unlike the add request the key is still put.
        params.put("metaidArray", HistoryItem.encodeIds(items));
        return params;
    }
}
