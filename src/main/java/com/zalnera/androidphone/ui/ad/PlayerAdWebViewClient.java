/*
 * Links PlayerAdWebDetailActivity's WebView to the activity: page start and finish toggle the
 * progress bar, and navigations go through the activity's scheme handling first.
 */
package com.zalnera.androidphone.ui.ad;

import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;

class PlayerAdWebViewClient extends WebViewClient {
	final PlayerAdWebDetailActivity activity;

	PlayerAdWebViewClient(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgress();
	}
	
	public void onReceivedSslError(
			WebView view,
			SslErrorHandler errorHandler,
			android.net.http.SslError error) {
		AppLog.info("onReceivedSslError");
		// The page with the certificate error is cancelled, and the error is only logged.
		errorHandler.cancel();
	}

	/**
	 * Always returns true, so player links are consumed and every other URL is loaded into the
	 * same view by this method.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!PlayerAdWebDetailActivity.handleUrl(activity, url)) {
			view.loadUrl(url);
		}

		return true;
	}
}
