package com.zalnera.vas.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.jalvatia.v4.util.Logger;

/**
 * A download link in a message page (a game's apk) is handed to the system to fetch.
 */
class MessageDetailDownloadListener implements DownloadListener {

	final GCMessageDetailActivity activity;

	MessageDetailDownloadListener(GCMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}
}
