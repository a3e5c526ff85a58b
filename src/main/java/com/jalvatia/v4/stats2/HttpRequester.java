package com.jalvatia.v4.stats2;

import android.text.TextUtils;

import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;

public class HttpRequester {

	public static String networkErrorMessage(int code, String message) {
		return "network error: " + code + ":" + message;
	}

	/**
	 * Code 1004 means the string is not a valid URI, and nothing is sent.
	 */
	public void get(String uri, ResponseCallback cb) {
		try {
			URI u = new URI(uri);
			get(u, cb);

		} catch (URISyntaxException e) {

			cb.onError(1004, e.getMessage());
			return;
		}
	}

	/**
	 * Asynchronous: HttpTask does the request in the background and calls cb on the main thread.
	 * Code 2000 marks an empty URI, and 1000 marks a failure while starting the task.
	 */
	public void get(URI uri, ResponseCallback cb) {
		try {
			DeviceReporter.logDebug("req:" + uri);
			if (TextUtils.isEmpty(uri.toString())) {
				cb.onError(2000, "");
			} else {
				new HttpTask(this).execute(HttpMethod.get, uri, cb);
			}

		} catch (Exception e) {
			cb.onError(1000, e.getMessage());
			return;
		}
	}

	public byte[] post(String uri, byte[] data, ResponseCallback callback) {
		try {
			URI source = new URI(uri);
			return post(source, data, callback);
		} catch (URISyntaxException e) {

			callback.onError(1004, e.getMessage());
			return null;
		}
	}

	/**
	 * Synchronous: blocks the caller for up to 10 s to connect plus 10 s per read. On failure the
	 * callback gets 1000 and the return holds whatever was read, possibly nothing.
	 */
	public byte[] post(URI source, byte[] data, ResponseCallback callback) {
		String result = "";
		try {
			DeviceReporter.logDebug("req:" + source.toString());
			URLConnection connection = UrlHostFixer.openFixedConnection(
					source.toString(), null);

			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);

			OutputStream out = connection.getOutputStream();
			try {
				out.write(data);
				out.flush();
			} finally {
				out.close();
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));

			try {
				String line;
				// readLine strips line breaks, so the joined body contains none.
				while ((line = in.readLine()) != null) {
					result += line;
				}
			} finally {
				in.close();
			}

			callback.onSuccess(result.getBytes());

		} catch (Exception e) {
			callback.onError(1000, e.getMessage());
		}

		return result.getBytes();
	}
}
