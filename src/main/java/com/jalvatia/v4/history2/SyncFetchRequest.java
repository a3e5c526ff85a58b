/*
 * Fetches the records of one HistoryType from the sync service, filling the URL template through
 * UrlFormatter with cid and the type's value. Requests normally carry conditional headers taken
 * from the stored history key and ETag. fetch() sets skipCache so that the next header build sends
 * only the auth headers and the server returns a full reply.
 */
package com.jalvatia.v4.history2;

import android.content.Context;

import com.jalvatia.v4.cloud.RecordListResponse;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.request.GetRequest;
import com.jalvatia.v4.request3.AuthHeaders;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

public class SyncFetchRequest extends GetRequest<RecordListResponse> {
    private final HistoryType type;
    private final String cid;
    /**
     * Set by fetch() and cleared by the next getHeaders() call, so it affects exactly one header
     * build.
     */
    private boolean skipCache;

    public SyncFetchRequest(Context context, HistoryType type, String cid) {
        super(context);
        this.type = type;
        this.cid = cid;
    }

    @Override
    protected String getBaseUrl() {
        return "https://sync.vendor.example/v5/{username}/{type}";
    }

    @Override
    protected String transformUrl(String url) {
        return UrlFormatter.format(url, cid, type.getValue());
    }

    public void fetch(){
        skipCache = true;
        request(RecordListResponse.class, listener);
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> map = AuthHeaders.buildHeaders(UserPrefs.getToken(context));
        if (!skipCache){
            map.put("If-Modified-Since", UserPrefs.getCloudPlayHistoryKey(context));
            map.put("If-None-Match", UserPrefs.getCloudPlayHistoryETag(context));
        }else{
            skipCache = false;
        }
        return map;
    }


}
