// Stand-in for the third-party ad monitoring (MMA) SDK. The SDK itself is not shipped; this
// client records a click by requesting the tracking URL, as the SDK does, on a background thread.
package com.jalvatia.v4.mma;

import android.content.Context;

import com.zalnera.android.util.AppLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class AdSdkClient {

	private static final AdSdkClient instance = new AdSdkClient();

	private String configUrl;

	public static AdSdkClient getInstance() {
		return instance;
	}

	public void init(Context context, String configUrl) {
		this.configUrl = configUrl;
	}

	public void recordClick(String url) {
		send(url, false);
	}

	public void recordClickWithRedirect(String url) {
		send(url, true);
	}

	private void send(final String url, final boolean followRedirects) {
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setInstanceFollowRedirects(followRedirects);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.getResponseCode();
				} catch (Exception e) {
					AppLog.error("mma " + url + ": " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
