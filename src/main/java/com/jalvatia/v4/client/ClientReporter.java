/*
 * Sends one statistics GET carrying the URL-encoded version, channel and device, with null values
 * sent as empty. The request runs on the background executor, so the caller never waits on the
 * network, and an encoding failure drops the report silently. getInstance creates the single
 * instance lazily under a lock.
 */
package com.jalvatia.v4.client;

import android.content.Context;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;

import java.net.URLEncoder;

/**
 * Reports the client (version, channel, device) to the statistics server once it starts, and
 * keeps the download client whose state later reports carry.
 */
public class ClientReporter {
	private static final String URL = "http://stats.videoapp.example/client/1.html";

	private static ClientReporter instance;

	private DownloadClient downloadClient;

	public static synchronized ClientReporter getInstance(Context context) {
		if (instance == null) {
			instance = new ClientReporter();
		}
		return instance;
	}

	public void init(String version, String channel, String device) {
		// Declared final so the anonymous Runnable below can capture it.
		final String query;
		try {
			query = "version=" + URLEncoder.encode(version == null ? "" : version, "UTF-8")
					+ "&channel=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8")
					+ "&device=" + URLEncoder.encode(device == null ? "" : device, "UTF-8");
		} catch (Exception e) {
			return;
		}
		BackgroundExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpUtils.get(URL, query);
			}
		});
	}

	public void setDownloadClient(DownloadClient downloadClient) {
		this.downloadClient = downloadClient;
	}
}
