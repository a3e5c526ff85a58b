/*
 * Sends an uncached GET asking the server to generate a share for the given items, merging the
 * auth parameters into the base parameters and parsing the reply as ShareResponse.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.jalvatia.v4.cloud.ShareResponse;
import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request.RequestParams;

import java.util.List;
import java.util.Map;

public class ShareGenRequest extends GetRequest<ShareResponse> {

    private final boolean isPrivate;
    private final List<HistoryItem> items;

    public ShareGenRequest(Context context, boolean isPrivate,
                           List<HistoryItem> items){
        super(context);
        this.isPrivate = isPrivate;
        this.items = items;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v2/share/gen";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        RequestParams.copyMap(AuthParams.buildAuthParams(context), params);
        // String concatenation turns the flag into the text "true" or "false".
        params.put("is_private", isPrivate+"");
        // Put without an emptiness check, so an empty list sends a null value instead of leaving
        // the key out.
        params.put("pathArray", HistoryItem.encodeItems(items));
        return params;
    }
}
