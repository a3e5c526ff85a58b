/*
 * Pages through the feed of one refId. FeedParams supplies the source used as platform, the refId
 * for the path, and the nt, pt and pagesize values sent as query parameters.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.request.GetRequest;

import java.util.Map;

/**
 * 获取某个 refid 下的动态列表
 */
public class FeedListRequest extends GetRequest<JsonFeedResult> {

    private final FeedParams params;

    public FeedListRequest(Context context, FeedParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String transformUrl(String url) {
        // The source and refId fill the platform and refid placeholders in that order.
        return UrlFormatter.format(url, params.getSource(), params.refId);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.sc.pptv.com/sc/v2/{platform}/ref/{refid}/feed";
    }

    @Override
    protected Map<String, String> getParams() {
        // The local params is the base class's map; this.params is the FeedParams field it
        // shadows.
        Map<String, String> params = super.getParams();
        // nt and pt are sent only when non-empty, so unset values leave their keys out entirely.
        if (!StringUtils2.isEmpty(this.params.getNt())) {
            params.put("nt", this.params.getNt());
        }
        if (!StringUtils2.isEmpty(this.params.getPt())) {
            params.put("pt", this.params.getPt());
        }
        // pagesize is always sent, turned into a decimal string, so a page size of 20 becomes
        // "20".
        params.put("pagesize", "" + this.params.getPageSize());
        return params;
    }
}
