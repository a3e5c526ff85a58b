/*
 * Shared helpers for feed loaders: one fills a URL template from a FeedRequest, the other turns
 * its non-null fields into query parameters.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;

import java.util.Map;

public class UrlBuilder {
    protected final String baseUrl = "";

    protected String fillTemplate(FeedRequest request, String url) {
        // A null request or empty url is returned unchanged.
        if (request != null && !StringUtils2.isEmpty(url)) {
            // replaces the first and last {placeholder}, keeping the text between them
            String match = "([{].*?[}])(.*?)([{].*?[}])";
            // The lazy groups match the nearest brace pair, any text, then the next brace pair,
            // and replaceAll repeats this along the URL; e.g. "ref/{refid}/feed/{feedid}" with
            // refId "r1" and feedId "f9" becomes "ref/r1/feed/f9".
            String replacement = request.getRefId() + "$2" + request.getFeedId();

            url = url.replaceAll(match, replacement);
        }

        return url;
    }

    /**
     * A parameter is added only when its getter returns non-null. Because page size defaults to
     * "5", a builder-made request gives pagesize=5 and from=aph beside refid and version, while
     * vid and feedids stay out.
     */
    protected Map<String, String> buildParams(FeedRequest request) {
        Map<String, String> params = MapUtils.newMap();
        String refid = request.getRefId();
        String vid = request.getVid();
        String feedids = request.getFeedIds();
        String pagesize = request.getPageSize();
        String version = request.getVersion();

        if (refid != null) {
            params.put("refid", refid);
        }

        if (vid != null) {
            params.put("vid", vid);
        }

        if (feedids != null) {
            params.put("feedids", feedids);
        }

        if (pagesize != null) {
            params.put("pagesize", pagesize);
        }

        if (request.getPageSize() != null) {
            params.put("from", "aph");
        }

        if (version != null) {
            params.put("version", version);
        }

        return params;
    }
}
