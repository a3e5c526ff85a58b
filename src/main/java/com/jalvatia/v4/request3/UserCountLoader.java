/*
 * Requests a user's feed count. The username is percent-encoded into the URL template and fixed
 * query parameters are added; HttpFetcher's string reply is then parsed by CountCallback for the
 * CountListener.
 */
package com.jalvatia.v4.request3;

import android.content.Context;

import com.zalnera.android.util.HttpFetcher;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.Preconditions;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.url.UrlFormatter;

import java.net.URLEncoder;
import java.util.Map;

public class UserCountLoader {
    private String url = "http://api.sc.example/sc/v1/user/{username}/feed/invoke/getcount";

    private final Context context;

    public UserCountLoader(Context context) {
        this.context = context;
    }

    /**
     * Every request sends the given type as text, from=aph and the app version; e.g. type 2 yields
     * type=2.
     */
    private Map<String, String> buildParams(int type) {
        Map<String, String> params = MapUtils.newMap();
        params.put("type", "" + type);
        params.put("from", "aph");
        params.put("version", ApiUrls.getAppVersion(context));

        return params;
    }

    public void fetchCount(String username, int type, CountListener listener) {
        try {
            Preconditions.checkNotNull(username);
            Preconditions.checkNotNull(listener);

            String requestUrl = formatUrl(username);

            Map<String, String> params = buildParams(type);

            new HttpFetcher().fetch(requestUrl, params, new CountCallback(this, listener));
        } catch (Exception e) {
            if (e != null && listener != null) {
                listener.onFailure(e);
            }
        }
    }

    private String formatUrl(String username) throws Exception {
        // URLEncoder gives form encoding, with + for a space, which the replace below turns into
        // %20; a literal + in the name is already %2B, so the replace leaves it alone.
        String encoding = "UTF-8";
        // The username is percent-encoded so its characters cannot alter the path, e.g. "a b/c"
        // becomes "a%20b%2Fc".
        String encoded = URLEncoder.encode(username, encoding).replace("+", "%20");
        String url = this.url;

        // Only the encoded form is passed on, so the raw name never enters the URL.
        url = UrlFormatter.format(url, new String[] {encoded});

        return url;
    }

}
