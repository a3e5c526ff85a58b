/*
 * Fires a statistics URL once on a background executor and only logs the outcome, so callers get
 * no result. A null or empty URL is dropped before anything is queued.
 */
package com.jalvatia.v4.stat;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏中心的统计: 条目给出的统计地址 (点击、展示、下载、安装、关闭) 在后台请求一次.
 */
public class StatReporter {

	public static void report(Context context, final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		BackgroundExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// Reading the response code is what sends the request. Both timeouts are 10
					// seconds, and finally always disconnects.
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					Logger.debug("stat " + url + ": " + conn.getResponseCode());
				} catch (Exception e) {
					Logger.error("stat " + url + ": " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}
}
