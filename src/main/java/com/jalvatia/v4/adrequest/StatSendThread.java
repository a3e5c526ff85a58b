/*
 * Sends one statistics GET request on its own thread. The base URL is checked for validity, then
 * the extra parameter string is appended and a "[@mac]" placeholder is replaced with an MD5 of the
 * MAC address. The request goes through HttpClientFactory, so stored cookies are sent and response
 * cookies are saved. The body is consumed and discarded, and the client is shut down in every
 * case.
 */
package com.jalvatia.v4.adrequest;

import android.content.Context;
import android.webkit.URLUtil;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CookieUtil;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.api.DebugLog;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class StatSendThread extends Thread {
    private String url;

    private Context context;
    
    /**
     * Appended directly to the URL with no separator, so it must carry its own "&" or "?".
     */
    private String param;

    public StatSendThread(Context context, String url, String param) {
        this.context = context;
        this.url = url;
        this.param = param;
    }

    /**
     * Replaces the "[@mac]" placeholder in the url with the hashed mac address.
     * 
     * @param url
     * @param context
     * @return url with the placeholder replaced
     */
    public String appendMac(String url, Context context) {
        // Only the first occurrence is replaced. For example, "s?m=[@mac]&a=1" becomes "s?m="
        // followed by the MD5 hash and then "&a=1"; a URL without the placeholder is returned
        // unchanged.
        if(url.contains("[@mac]")) {
            int startSubstringIndex = url.indexOf("[@mac]");
            int endSubstringIndex = startSubstringIndex + "[@mac]".length();
            
            String strCut1 = url.substring(0, startSubstringIndex);
            String strCut2 = url.substring(endSubstringIndex);
            
            String rePlacement = Md5Utils.md5(NetworkUtil.getMac(context));
            
            url = new StringBuffer(strCut1).append(rePlacement).append(strCut2).toString();
        } 
        return url;
    }

    @Override
    public void run() {
        // Validity is checked before param is appended, so the appended text itself is never
        // validated.
        if (url == null || !URLUtil.isValidUrl(url)) {
            return;
        }

        DefaultHttpClient httpClient = null;
        try {
            url = url + param;
            url = appendMac(url, context);

            AppLog.error(url);

            HttpGet get = new HttpGet(url);
            httpClient = HttpClientFactory.createClient(context, url, get);
            HttpResponse response = httpClient.execute(get);
            int code = response.getStatusLine().getStatusCode();

            DebugLog.logInfo("SendStat", "" + code);
            // The cookies in the client's store are only logged; persisting them is done by
            // CookieUtil below.
            List<Cookie> list = httpClient.getCookieStore().getCookies();
            for (Cookie cookie : list) {
                DebugLog.logInfo("SendStat", cookie.getName() + "--" + cookie.getValue());
            }

            CookieUtil.saveCookiesFromResponse(context, url, response);
            if (response.getEntity() != null) {
                // Consuming the entity releases the connection before the finally block shuts the
                // manager down.
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

}
