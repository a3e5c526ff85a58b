/*
 * Sends third-party ad monitor requests. sendMonitorUrls splits a '|'-joined list and offers each
 * URL to AdTracker. Each URL the tracker rejects gets its own MonitorUrlThread. That thread sends
 * a plain GET carrying the app user agent and keeps any cookies from the response.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CookieUtil;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.adplayer.AdTracker;
import com.jalvatia.v4.adrequest.HttpClientFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MonitorUrlThread extends Thread {
    private final Context context;
    private final String url;

    public MonitorUrlThread(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /**
     * sdkMonitorRules and followingRedirects are passed only to AdTracker; the fallback thread
     * uses neither.
     */
    public static void sendMonitorUrls(Context context, String urls, String sdkMonitorRules, boolean followingRedirects) {
        if (!TextUtils.isEmpty(urls)) {
            // splitUrls cannot return null here because empty input was rejected above.
            for (String url : splitUrls(urls)) {
                // Fall back to a plain request when the tracker does not handle the URL
                if (!AdTracker.trackClick(context, url, sdkMonitorRules, followingRedirects)) {
                    new MonitorUrlThread(url, context).start();
                }
            }
        }
    }

    // Monitor URLs are joined with '|'
    public static String[] splitUrls(String urls) {
        // Returns null for null or empty input, so callers must check before iterating.
        String[] urlArray = null;
        if (!(urls == null || urls.equals(""))) {
            AppLog.error("zhangsan url:" + urls);
            // The pipe is escaped because split takes a regex. "a|b" gives ["a","b"], "a||b" gives
            // ["a","","b"], and trailing empty parts are dropped, so "a|" gives ["a"].
            urlArray = urls.split("\\|");
            AppLog.debug("zhangsan urls.length:" + urlArray.length);
        }
        return urlArray;
    }

    public void sendMonitorUrl(String url) {
        try {
            // Empty or malformed entries fail this check and are only logged.
            if (URLUtil.isValidUrl(url)) {
                AppLog.debug("zhangsan 发送第三方监测DAC:" + url);
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("user-agent", NetworkUtil.userAgent);
                DefaultHttpClient client = HttpClientFactory.createClient(this.context, url, httpGet);
                try {
                    HttpResponse response = client.execute(httpGet);
                    CookieUtil.saveCookiesFromResponse(this.context, url, response);
                    AppLog.debug("第三方监测发送完:" + url + "---" + response.getStatusLine().getStatusCode());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return;
            }
            AppLog.debug("zhangsan 不合法的url:" + url);
        } catch (Exception e) {
            AppLog.debug("zhangsan 发送第三方检测失败" + url);
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    @Override
    public void run() {
        try {
            if (this.url != null && !this.url.equals("")) {
                // When started from sendMonitorUrls the URL holds no pipe, so this gives one
                // element; the check above guarantees a non-null array.
                String[] splitUrls = splitUrls(this.url);
                for (int i = 0; i < splitUrls.length; i++) {
                    AppLog.debug("zhangsan monitor:" + i + "---" + splitUrls[i]);
                    sendMonitorUrl(splitUrls[i]);
                }
            }
        } catch (Exception e) {
            AppLog.debug("发送第三方检测失败");
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
