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

/**
 * Sends each '|'-separated monitor URL as a GET on this thread and stores any cookies the response
 * sets.
 */
public class MonitorUrlThread extends Thread {
    private final Context context;
    private final String url;

    public MonitorUrlThread(String str, Context context2) {
        this.url = str;
        this.context = context2;
    }

    /**
     * Each URL goes to AdTracker first. A null or empty list sends nothing.
     */
    public static void sendMonitorUrls(Context context2, String str, String str2, boolean z) {
        if (!TextUtils.isEmpty(str)) {
            for (String str3 : splitUrls(str)) {
                // Fall back to a plain request when the tracker does not handle the URL
                if (!AdTracker.trackClick(context2, str3, str2, z)) {
                    new MonitorUrlThread(str3, context2).start();
                }
            }
        }
    }

    // Monitor URLs are joined with '|'
    public static String[] splitUrls(String str) {
        // Returns null, not an empty array, for null or empty input, so callers check for that
        // first. "a|b" gives {"a","b"}, "a||b" gives {"a","","b"}, and "a|" gives {"a"}.
        String[] strArr = null;
        if (!(str == null || str.equals(""))) {
            AppLog.error("zhangsan url:" + str);
            strArr = str.split("\\|");
            AppLog.debug("zhangsan urls.length:" + strArr.length);
        }
        return strArr;
    }

    public void sendMonitorUrl(String str) {
        try {
            // Pieces that fail URLUtil.isValidUrl, including empty ones, are logged and skipped.
            if (URLUtil.isValidUrl(str)) {
                AppLog.debug("zhangsan 发送第三方监测DAC:" + str);
                HttpGet httpGet = new HttpGet(str);
                httpGet.setHeader("user-agent", NetworkUtil.userAgent);
                DefaultHttpClient client = HttpClientFactory.createClient(this.context, str, httpGet);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    CookieUtil.saveCookiesFromResponse(this.context, str, execute);
                    AppLog.debug("第三方监测发送完:" + str + "---" + execute.getStatusLine().getStatusCode());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return;
            }
            AppLog.debug("zhangsan 不合法的url:" + str);
        } catch (Exception e) {
            AppLog.debug("zhangsan 发送第三方检测失败" + str);
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    @Override
    public void run() {
        try {
            // This guard matches splitUrls, which returns null for empty input.
            if (this.url != null && !this.url.equals("")) {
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
