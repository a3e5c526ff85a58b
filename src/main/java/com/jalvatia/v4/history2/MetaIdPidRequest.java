/*
 * Sends an uncached GET with the auth parameters and the items serialized by
 * HistoryItem.encodeItems under "idPidArray", and parses the reply as a FileListResponse.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.request.AuthParams;
import com.jalvatia.v4.request.GetRequest;

import java.util.List;
import java.util.Map;

public class MetaIdPidRequest extends GetRequest<FileListResponse> {

    private final List<HistoryItem> items;

    public MetaIdPidRequest(Context context, List<HistoryItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.vendor.example/usercloud/v1/data/metaidpid";
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AuthParams.buildAuthParams(context);
        // There is no emptiness check here, so a null or empty list puts a null value for
        // "idPidArray".
        params.put("idPidArray", HistoryItem.encodeItems(items));
        return params;
    }
}
