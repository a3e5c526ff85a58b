/*
 * WebView download listener that logs the request details and passes the URL to whatever activity
 * handles an ACTION_VIEW intent, launched from the host fragment, instead of downloading it inside
 * the app.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.AppLog;

class AppStoreDownloadListener implements DownloadListener {
	
	final SuningStoreFragment host;
	AppStoreDownloadListener(SuningStoreFragment host) {
		this.host = host;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		AppLog.error(url+","+userAgent+","+contentDisposition+","+mimetype+","+contentLength);
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		Uri uri = Uri.parse(url); 
		intent.setData(uri);
		host.startActivity(intent); 
	}

}
