/*
 * WebView client for the store page that links page loads to the host fragment's loading
 * indicator: it is shown when a page starts and hidden when it finishes. Any load that hits an SSL
 * error is stopped.
 */
package com.zalnera.androidphone.ui.appstore;

import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import android.net.http.SslError;

class AppStoreWebViewClient extends WebViewClient {
	final SuningStoreFragment host;

	AppStoreWebViewClient(SuningStoreFragment activity) {
		this.host = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		host.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		host.showLoading();
	}
	
	
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLog.info("onReceivedSslError");
        // Cancelling the handler stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }
    
    
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // The base implementation returns false, so the WebView loads every URL itself.
	    return super.shouldOverrideUrlLoading(view, url);
	}
}
