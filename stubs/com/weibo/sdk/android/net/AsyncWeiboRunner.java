// Stand-in for the Sina Weibo SDK's API caller (com.weibo.sdk.android.net.AsyncWeiboRunner): sends
// the request on its own thread with HttpURLConnection (a form, or a multipart form when a file
// is given) and reports the body, the HTTP failure or the I/O failure to the listener.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncWeiboRunner {

	public static void request(final String url, final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		requestWithFile(url, params, httpMethod, null, null, listener);
	}

	/** fileParam names the part that carries file, when there is one. */
	public static void requestWithFile(final String url, final WeiboParameters params, final String httpMethod,
			final String fileParam, final File file, final RequestListener listener) {
		new Thread("weibo-request") {
			@Override
			public void run() {
				try {
					listener.onComplete(call(url, params, httpMethod, fileParam, file));
				} catch (WeiboException e) {
					listener.onError(e);
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}

	static String call(String url, WeiboParameters params, String httpMethod, String fileParam, File file)
			throws IOException, WeiboException {
		boolean get = "GET".equalsIgnoreCase(httpMethod);
		String query = encode(params);
		HttpURLConnection conn = (HttpURLConnection) new URL(get && query.length() > 0 ? url + "?" + query : url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(get ? "GET" : "POST");
		if (!get) {
			conn.setDoOutput(true);
			OutputStream out;
			if (file == null) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
			} else {
				String boundary = "----weibo" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				out = conn.getOutputStream();
				for (int i = 0; i < params.size(); i++) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params.getKey(i)
							+ "\"\r\n\r\n" + params.getValue(i) + "\r\n").getBytes("UTF-8"));
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileParam
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
			out.close();
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			try {
				copy(in, body);
			} finally {
				in.close();
			}
		}
		conn.disconnect();
		String text = body.toString("UTF-8");
		if (status >= 400) {
			throw new WeiboException(text, status);
		}
		return text;
	}

	private static String encode(WeiboParameters params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; params != null && i < params.size(); i++) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=')
					.append(URLEncoder.encode(params.getValue(i) == null ? "" : params.getValue(i), "UTF-8"));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
