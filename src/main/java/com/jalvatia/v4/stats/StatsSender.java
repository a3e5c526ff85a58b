/*
 * Sends one statistics hit. DataFacade turns key into a signed URL, and an empty URL aborts
 * silently. Otherwise HttpFetcher requests the URL with a StatsCallback that only logs success or
 * failure.
 */
package com.jalvatia.v4.stats;

import android.content.Context;

import com.zalnera.android.util.HttpFetcher;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.api2.DataFacade;

public class StatsSender {
    private final String key;
    private final Context context;

    public StatsSender(Context context, String key) {
        this.context = context;
        this.key = key;

    }

    public void send() {
        DataFacade dataFacade = DataFacade.getInstance(context);
        String url = dataFacade.buildSignedUrl(key);
        if (StringUtils2.isEmpty(url))
            return;
        new HttpFetcher().fetch(url, null, new StatsCallback(this, url));
    }
}
