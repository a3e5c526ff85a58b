package com.jalvatia.v4.api2;

import android.content.Context;
import android.util.Base64;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.http.BipRequest;
import com.jalvatia.v4.request.RequestParams;
import com.jalvatia.v4.stream.PlayTimer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's data collection client: sends the report records (start-up, play, actions, request
 * errors) and user actions to the statistics server, and keeps the request latencies. Reports
 * go out on a background thread and a failure is only logged.
 */
public class DacService {
	private static final String DAC_URL = "http://stats.videoapp.example/dac/1.html";
	private static final String BIP_URL = "http://stats.videoapp.example/bip/1.html";

	private static DacService instance;

	/** requestId to {total milliseconds, count}. */
	private static final Map<Integer, long[]> latencies = new HashMap<Integer, long[]>();

	private final Context context;

	private DacService(Context context) {
		this.context = context;
	}

	public static synchronized DacService getInstance(Context context) {
		if (instance == null) {
			instance = new DacService(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The record's fields, its own and inherited, as a query "name=value&..." in declaration
	 * order; null values are left out.
	 */
	static String toQuery(Object record) {
		StringBuilder query = new StringBuilder();
		for (Class<?> c = record.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(record);
					if (value != null) {
						query.append(query.length() == 0 ? "" : "&").append(field.getName()).append('=')
								.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
					}
				} catch (Exception e) {
					AppLog.error("dac field " + field.getName() + ": " + e);
				}
			}
		}
		return query.toString();
	}

	/**
	 * Sends one report record.
	 */
	public void sendDefault(Object record) {
		if (record == null) {
			return;
		}
		final String url = DAC_URL + "?" + toQuery(record);
		BackgroundExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpUtils.get(url, null);
			}
		});
	}

	public void report(Object record) {
		sendDefault(record);
	}

	/**
	 * The report URL of the app's base parameters (from, format, version, app id).
	 */
	public String buildAppRequestUrl(RequestParams params) {
		StringBuilder url = new StringBuilder(DAC_URL).append('?');
		Map<String, String> base = RequestParams.buildParamMap(context);
		for (Map.Entry<String, String> entry : base.entrySet()) {
			url.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		url.setLength(url.length() - 1);
		return url.toString();
	}

	/**
	 * The transport encoding of the play-link values: URL-safe Base64 of the UTF-8 bytes.
	 */
	public static String encrypt(String value) {
		if (value == null) {
			return null;
		}
		try {
			return Base64.encodeToString(value.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A user-action report: params go into the URL, data into the body.
	 */
	public static BipRequest buildUserAction(Map.Entry<String, String>[] params, Map.Entry<String, String>[] data) {
		try {
			return new BipRequest(BIP_URL + "?" + join(params), join(data));
		} catch (Exception e) {
			AppLog.error("bip: " + e);
			return null;
		}
	}

	private static String join(Map.Entry<String, String>[] entries) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (entries != null) {
			for (Map.Entry<String, String> entry : entries) {
				if (entry != null) {
					sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Posts a form body; true when the server answers 200.
	 */
	public static boolean postData(String url, String data) {
		HttpURLConnection conn = null;
		try {
			conn = HttpUtils.openConnection(new URL(url));
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			AppLog.error("dac post " + url + ": " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Adds a request's elapsed time to the total of its request id.
	 */
	public static void accumulateLatency(int requestId, PlayTimer timer) {
		if (timer == null) {
			return;
		}
		synchronized (latencies) {
			long[] total = latencies.get(requestId);
			if (total == null) {
				total = new long[2];
				latencies.put(requestId, total);
			}
			total[0] += timer.getElapsed();
			total[1]++;
		}
	}
}
