/*
 * Connects Apache HttpClient requests with the WebView cookie store. Stored cookies for a URL are
 * added to an outgoing HttpGet, and every Set-Cookie header of a response is saved back into
 * CookieManager. CookieSyncManager.createInstance is called before CookieManager.getInstance on
 * each path that touches the store.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class CookieUtil {

	/**
	 * 获取cookie
	 * @param url 
	 * @param httpGet 
	 */
	public static String addCookieHeader(Context context, String url, HttpGet httpGet) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// getCookie returns all stored cookies for the URL as one "name=value; name2=value2"
		// string, or null when there are none.
		String cookie = cookieManager.getCookie(url);
		AppLog.debug("cookie:" + cookie);
		if(!TextUtils.isEmpty(cookie))
			httpGet.addHeader("Cookie", cookie);
		return cookie;
	}
	
	public static void setCookie(Context context, String url, String cookie) {
		AppLog.debug("cookie:" + cookie);
		// Empty or null values are skipped, so a blank Set-Cookie header never reaches
		// CookieManager.
		if(!TextUtils.isEmpty(cookie)){
			CookieSyncManager.createInstance(context);
	        CookieManager cookieManager = CookieManager.getInstance();
	        cookieManager.setCookie(url, cookie);
		}
	}
	
	public static void saveCookiesFromResponse(Context context, String url, HttpResponse response) {
		Header[] headers = response.getAllHeaders();
		// Header names are matched without regard to case. Each Set-Cookie header is stored on its
		// own call, so a response with three such headers makes three setCookie calls for the same
		// URL.
		for(Header extra : headers)
			  if("set-cookie".equalsIgnoreCase(extra.getName()))
				  setCookie(context, url, extra.getValue());
	}
}
