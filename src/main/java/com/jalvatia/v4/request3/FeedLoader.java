/*
 * Fetches a feed by filling refid and feedid into the URL template and building query parameters
 * from a FeedRequest. Both go to HttpFetcher, whose string reply FeedLoadCallback wraps for the
 * FeedListener. loadFeed builds that request from two ids plus the app version.
 */
package com.jalvatia.v4.request3;

import android.content.Context;

import com.zalnera.android.util.HttpFetcher;
import com.zalnera.android.util.Preconditions;
import com.jalvatia.v4.api.ApiUrls;

import java.util.Map;

public class FeedLoader extends UrlBuilder {
    /**
     * fillTemplate replaces both placeholders in one match, e.g. refid "r1" and feedid "f9" give
     * .../ref/r1/feed/f9.
     */
    private String url = "http://apicdn.sc.example/sc/v1/ref/{refid}/feed/{feedid}";
    public final Context context;

    public FeedLoader(Context context) {
        this.context = context;
    }

    public void load(FeedRequest feedRequest, FeedListener listener) {
        try {
            Preconditions.checkNotNull(feedRequest);
            Preconditions.checkNotNull(listener);

            String requestUrl = fillTemplate(feedRequest, url);

            Map<String, String> params = buildParams(feedRequest);

            new HttpFetcher().fetch(requestUrl, params, new FeedLoadCallback(this, listener));
        } catch (Exception e) {
            if (e != null && listener != null) {
                listener.onFailure(e);
            }
        }

    }

    public void loadFeed(String refid, String feedid, FeedListener listener) {
        // Only refId, feedId and version are set here; page size keeps its FeedRequest default.
        FeedRequest request = new FeedRequestBuilder()
                .setRefId(refid)
                .setFeedId(feedid)
                .setVersion(ApiUrls.getAppVersion(context)).build();

        load(request, listener);
    }

}
