// Stand-in for the WiFi Master Key SDK's hotspot detector, which the partner code
// (com.quararex.wifilocating.sdk.api.WifiMasterKey) names com.jalvatia.v4.download.HotWordsListener.
// The device's Wi-Fi scanning is a host service: start() only records that detection was asked for.
package com.jalvatia.v4.download;

import android.content.Context;

import com.quararex.wifilocating.sdk.api.WkDownloadListener;

public class HotWordsListener {

	private final Context context;
	private final double threshold;
	private final WkDownloadListener listener;
	private boolean started;

	public HotWordsListener(Context context) {
		this(context, 0, null);
	}

	public HotWordsListener(Context context, double threshold, WkDownloadListener listener) {
		this.context = context;
		this.threshold = threshold;
		this.listener = listener;
	}

	public void start() {
		started = true;
	}
}
