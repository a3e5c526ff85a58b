package com.jalvatia.v4.adrequest;

import android.content.Context;

import com.zalnera.android.util.CookieUtil;
import com.jalvatia.v4.unicom.UrlHostFixer;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    /**
     * Builds a client with 30-second connect and read timeouts and browser-compatible cookie
     * handling. The request goes to UrlHostFixer and CookieUtil.addCookieHeader before the client is
     * returned.
     */
    public static DefaultHttpClient createClient(Context context, String url, HttpGet get) {
        // adjust the host header of the request
        UrlHostFixer.fixHostHeader(get, context, url);

        // Set connection timeout
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);

        DefaultHttpClient httpclient = new DefaultHttpClient(params);
        httpclient.getParams().setParameter("http.protocol.cookie-policy", CookiePolicy.BROWSER_COMPATIBILITY);

        CookieUtil.addCookieHeader(context, url, get);

        return httpclient;
    }

    public static DefaultHttpClient createClient(Context context, String url, HttpGet get, int timeOut) {
        // adjust the host header of the request
        UrlHostFixer.fixHostHeader(get, context, url);

        // Set connection timeout
        HttpParams params = new BasicHttpParams();
        // timeOut is in seconds, so 5 gives 5000 ms for both the connect and the read timeout.
        HttpConnectionParams.setConnectionTimeout(params, timeOut * 1000);
        HttpConnectionParams.setSoTimeout(params, timeOut * 1000);

        DefaultHttpClient httpclient = new DefaultHttpClient(params);
        httpclient.getParams().setParameter("http.protocol.cookie-policy", CookiePolicy.BROWSER_COMPATIBILITY);

        CookieUtil.addCookieHeader(context, url, get);

        return httpclient;
    }
}
