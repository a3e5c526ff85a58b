/*
 * Turns RequestParams into a query through DacService and appends it, URL-encoded as a whole, to a
 * caller-given address, either returning the result or sending it on a SendRequestThread. create
 * keeps only the application context, which each call passes to DacService.getInstance. sendUrl
 * does nothing and buildUrl returns null when destUrl or params is null.
 */
package com.jalvatia.v4.url;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.adrequest.SendRequestThread;
import com.jalvatia.v4.request.RequestParams;
import com.jalvatia.v4.api2.DacService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
	private Context context;
	
	private UrlBuilder(Context context) {
		this.context = context;
	}
	
	/**
	 * The application context is kept rather than the one passed in, so a UrlBuilder never holds a
	 * shorter-lived context.
	 */
	public static UrlBuilder create(Context context) {
		Context contextApp = context.getApplicationContext();
		return new UrlBuilder(contextApp);
	}
	
	public void sendUrl(String destUrl, RequestParams params) {
		if (destUrl == null || params == null)
			return;
		String url = DacService.getInstance(context).buildAppRequestUrl(params);
		AppLog.error("dac jar 返回:" + url);
		// Everything after the first "?" is kept; with no "?" indexOf gives -1 and substring(0)
		// keeps the whole returned string.
		int start = url.indexOf("?");
		String query = url.substring(start + 1);
		AppLog.error(destUrl + query);
		try {
			// The whole query is encoded at once, so its & and = become %26 and %3D, and it is
			// appended to destUrl with no separator; e.g. destUrl "X" with query "a=1&b=2" gives
			// "Xa%3D1%26b%3D2".
			new SendRequestThread(destUrl + URLEncoder.encode(query, "UTF-8")).start();
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	public String buildUrl(String destUrl, RequestParams params) {
		if (destUrl == null || params == null)
			return null;
		String url = DacService.getInstance(context).buildAppRequestUrl(params);
		AppLog.error("dac jar 返回:" + url);
		int start = url.indexOf("?");
		String query = url.substring(start + 1);
		
		try {
			// Same encoding as sendUrl; null comes back only for null inputs or an encoding
			// failure.
			return destUrl + URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
}
