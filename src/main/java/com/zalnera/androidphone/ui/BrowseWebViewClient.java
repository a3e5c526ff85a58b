/*
 * Drives BrowseByURLActivity's loading dialog from page events: onPageStarted shows it and
 * onPageFinished hides it. Every link the page follows is loaded again in the activity's own
 * WebView, so navigation stays inside this screen.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;

class BrowseWebViewClient extends WebViewClient {

		final BrowseByURLActivity activity;

		BrowseWebViewClient(BrowseByURLActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AppLog.debug(url);
			activity.hideLoadingDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			AppLog.debug(url);
			activity.showLoadingDialog();
		}

		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			AppLog.info("onReceivedSslError");
			// cancel stops loading any page with a certificate error; the user is given no way to
			// continue.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppLog.debug(url);
			// Loading the URL in activity.webView and returning true marks the navigation as
			// handled, so WebView does not also load it on its own.
			activity.webView.loadUrl(url);
			return true;
		}
	}
