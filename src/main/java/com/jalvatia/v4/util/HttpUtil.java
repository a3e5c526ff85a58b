/*
 * Performs blocking HTTP GET requests and returns the body as a UTF-8 string, or null for an empty
 * URL, a rejected status or any logged exception. HTTPS URLs get a client from createHttpClient
 * and others a plain DefaultHttpClient. Each call builds its own client and shuts it down
 * afterwards, so no connections carry over between calls.
 */
package com.jalvatia.v4.util;

import android.text.TextUtils;

import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Defaults to a 30-second connect and read timeout.
	 */
	public static String get(String url, String params) {
		return getWithTimeout(url, params, 30000);
	}

	public static String getWithTimeout(String url, String params,
			int timeoutMillis) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (!TextUtils.isEmpty(params)) {
			url = url + "?" + params;
		}
		Logger.debug(url);
		HttpClient httpClient = null;
		if (url.startsWith("https://")) {
			httpClient = createHttpClient();
		} else {
			httpClient = new DefaultHttpClient();
		}
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		String entityStr = null;
		try {
			HttpResponse resp = httpClient.execute(new HttpGet(url));
			StatusLine status = resp.getStatusLine();
			// Both 200 and 300 pass; any other status is logged and returns null before the body
			// is read.
			if (status.getStatusCode() < HttpStatus.SC_OK
					|| status.getStatusCode() > 300) {
				Logger.error(url + " failed: " + status);
				return null;
			}
			entityStr = EntityUtils.toString(resp.getEntity(), HTTP.UTF_8);
			Logger.debug("response:" + entityStr);
		} catch (Exception e) {
			Logger.error(url + " " + e.toString());
		} finally {
			// Runs on every path, including that early return, releasing this one-off client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
		return entityStr;
	}

	/**
	 * Builds a client over a thread-safe connection manager with HTTP/1.1 and UTF-8 content, plain
	 * sockets for http on port 80 and TlsSocketFactory for https on port 443. Any setup failure is
	 * logged and a default client is returned instead.
	 */
	public static HttpClient createHttpClient() {
		HttpClient httpClient;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			httpClient = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			Logger.error("e.getMessage:" + e.getMessage());
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
}
