package com.zalnera.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sends a RequestBase over HttpURLConnection on a background thread and reports the result on
 * the main thread: onSuccess and onResponse with the headers for a 2xx status, onFailure for
 * any other status or error. The method, content type, cookie, gzip and proxy ("host:port")
 * come from the overridable getters; with ssl the platform's default certificate and host name checks apply.
 */
class TaskBase {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	final boolean ssl;

	TaskBase(boolean ssl) {
		this.ssl = ssl;
	}

	protected String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	protected String getMethod() {
		return "GET";
	}

	protected boolean isMultipart() {
		return false;
	}

	protected String getCookie() {
		return null;
	}

	protected boolean isGzip() {
		return false;
	}

	protected String getProxyHost() {
		return null;
	}

	public void execute(Context context, final RequestBase request) {
		BackgroundExecutor.submit(new Runnable() {
			@Override
			public void run() {
				perform(request);
			}
		});
	}

	static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	void perform(final RequestBase request) {
		HttpURLConnection conn = null;
		try {
			String method = getMethod();
			boolean get = "GET".equalsIgnoreCase(method);
			String query = encode(request.params);
			String url = request.url;
			if (get && query.length() > 0) {
				url += (url.contains("?") ? "&" : request.getQuerySeparator()) + query;
			}
			String proxy = getProxyHost();
			if (proxy != null && proxy.contains(":")) {
				int colon = proxy.lastIndexOf(':');
				conn = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxy.substring(0, colon), Integer.parseInt(proxy.substring(colon + 1)))));
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			if (ssl && conn instanceof HttpsURLConnection) {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, (TrustManager[]) null, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(sc.getSocketFactory());
				((HttpsURLConnection) conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			}
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.toUpperCase());
			conn.setUseCaches(request.isCacheEnabled());
			if (request.headers != null) {
				for (Map.Entry<String, String> h : request.headers.entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (getCookie() != null) {
				conn.setRequestProperty("Cookie", getCookie());
			}
			if (isGzip()) {
				conn.setRequestProperty("Accept-Encoding", "gzip");
			}
			if (!get) {
				InputStream body = request.bodyStream;
				if (body == null) {
					body = new ByteArrayInputStream((request.charset != null ? request.charset : query).getBytes("UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", getContentType());
				if (request.progressListener != null) {
					request.progressListener.onStart();
				}
				OutputStream out = conn.getOutputStream();
				byte[] buf = new byte[8192];
				long sent = 0;
				int n;
				while ((n = body.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					if (request.progressListener != null) {
						request.progressListener.onProgress(sent);
					}
				}
				out.close();
			}
			final int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			String text = "";
			if (in != null) {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
				in.close();
				text = bytes.toString("UTF-8");
			}
			final String content = text;
			final Map<String, List<String>> headers = conn.getHeaderFields();
			post(request, new Runnable() {
				@Override
				public void run() {
					if (code >= 200 && code < 300) {
						request.listener.onSuccess(content, code);
						request.listener.onResponse(content, code, headers);
					} else {
						request.listener.onFailure(new IOException("HTTP " + code + " " + request.url));
					}
				}
			});
		} catch (final Exception e) {
			post(request, new Runnable() {
				@Override
				public void run() {
					request.listener.onFailure(e);
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void post(final RequestBase request, final Runnable report) {
		if (request.listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (request.activity == null || !request.activity.isFinishing()) {
					report.run();
				}
			}
		});
	}
}
