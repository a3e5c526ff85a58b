/*
 * Sends third-party monitor requests. sendMonitors splits a "|"-joined list and offers each URL to
 * AdTracker.trackClick; only URLs it does not handle get their own MonitorSender thread, which
 * sends an HTTP GET with the app's user agent through a HttpClientFactory client and stores
 * response cookies. Failures are logged and never reach the caller.
 */
package com.zalnera.androidphone.layout.sports;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CookieUtil;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.adplayer.AdTracker;
import com.jalvatia.v4.adrequest.HttpClientFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class MonitorSender extends Thread {

	private final String url;

	private final Context context;

	private final String logTag = "SendMonitorRequest";

	public MonitorSender(String mS, Context c) {

		url = mS;
		context = c;
	}

	public static void sendMonitors(Context c, String mss, String contentId,
			boolean isAd) {
		if (!TextUtils.isEmpty(mss)) {
			String[] ms = splitUrls(mss);
			for (String m : ms) {
				// A false return from trackClick means the URL still has to be sent here.
				if (!AdTracker.trackClick(c, m, contentId, isAd)) {
					new MonitorSender(m, c).start();
				}
			}
		}
	}

	/**
	 * Splits on "|" (escaped since split takes a regex); returns null for null or empty input.
	 * Example: "a|b" gives two URLs, while "a|" gives one because split drops trailing empty
	 * strings.
	 */
	public static String[] splitUrls(String url) {
		String[] urls = null;
		if (url != null && !url.equals("")) {
			AppLog.error("chenxiao url:" + url);
			urls = url.split("\\|");
			AppLog.debug("chenxiao urls.length:" + urls.length);
		}
		return urls;
	}

	/**
	 * Sends one GET when URLUtil accepts the URL, otherwise only logs it. The client's connection
	 * manager is shut down in finally so each request releases its connections even when execute
	 * throws.
	 */
	public void sendRequest(String url) {
		try {
			if (URLUtil.isValidUrl(url)) {
				AppLog.debug("chenxiao 发送第三方监测DAC:" + url);
				HttpGet httpget = new HttpGet(url);
				// 加上User-Agent
				httpget.setHeader("user-agent", NetworkUtil.userAgent);

				HttpClient httpclient = HttpClientFactory.createClient(context,
						url, httpget);
				try {
					HttpResponse response = httpclient.execute(httpget);

					// Cookies from the response are stored for this URL before the status is
					// logged.
					CookieUtil.saveCookiesFromResponse(context, url, response);
					AppLog.debug("第三方监测发送完:"
							+ url
							+ "---"
							+ response.getStatusLine().getStatusCode());
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			} else {
				AppLog.debug("chenxiao 不合法的url:" + url);
			}
		} catch (Exception e) {
			AppLog.debug("chenxiao 发送第三方检测失败" + url);
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}

	/**
	 * The non-empty check keeps splitUrls from returning null, so the loop can index the array
	 * directly.
	 */
	@Override
	public void run() {
		try {

			if (url != null && !url.equals("")) {
				String[] urls = splitUrls(url);
				for (int i = 0; i < urls.length; i++) {
					AppLog.debug("chenxiao monitor:" + i + "---" + urls[i]);
					sendRequest(urls[i]);
				}

			}

		} catch (Exception e) {
			AppLog.debug("发送第三方检测失败");
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

}
