/*
 * Passes any download the player ad page starts to another app through an ACTION_VIEW intent on
 * the download URL. The request details are logged, and if no app can open the URL the exception
 * is logged and nothing else happens.
 */
package com.zalnera.androidphone.ui.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.AppLog;

class PlayerAdDownloadListener implements DownloadListener {
	final PlayerAdWebDetailActivity activity;

	PlayerAdDownloadListener(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		AppLog.error(url + "," + userAgent + "," + contentDisposition + ","
				+ mimetype + "," + contentLength);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppLog.error(e.toString());
		}
	}
}
