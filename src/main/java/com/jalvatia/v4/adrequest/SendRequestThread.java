/*
 * Sends one GET request to a URL on its own thread and only logs the status code; the response
 * body is never read. A null or invalid URL is logged and dropped without a request, and any
 * exception is logged instead of being thrown.
 */
package com.jalvatia.v4.adrequest;

import android.webkit.URLUtil;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api.DebugLog;
import com.jalvatia.v4.unicom.UrlHostFixer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SendRequestThread extends Thread {

    private final String tag = "SendRequest";

    private final String url;

    public SendRequestThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (url == null || !URLUtil.isValidUrl(url)) {
                DebugLog.logInfo(tag, "不合法的url:" + url);
                return;
            }

            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The request comes from UrlHostFixer rather than HttpClientFactory, so no cookies
                // are added and the client's default timeouts apply.
                HttpGet get = UrlHostFixer.createFixedHttpGet(url, null);

                DebugLog.logInfo(tag, "" + url);
                HttpResponse response = httpClient.execute(get);
                int code = response.getStatusLine().getStatusCode();

                DebugLog.logInfo(tag, "发送完:" + code + "---" + url);
            } finally {
                // The connection manager is shut down whether or not the request succeeded, so
                // each thread releases its own connections.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            DebugLog.logInfo(tag, "SendRequest发送失败" + url);
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
