/*
 * Web view client that lets OAuthActivity inspect the URLs the web view loads. Page starts and
 * link clicks go through interceptUrl, and finished pages go through interceptFinishedUrl. The
 * activity's progress is shown on every page start and hidden on finish, unless the finished URL
 * was intercepted.
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;

class OAuthWebViewClient extends WebViewClient {
    final OAuthActivity activity;
    
    OAuthWebViewClient(OAuthActivity activity) {
	super();
	this.activity = activity;
    }

    public void onLoadResource(WebView webview, String url) {
	super.onLoadResource(webview, url);
    }

    public void onPageFinished(WebView webview, String url) {
	super.onPageFinished(webview, url);
	AppLog.error(url);
	// Progress stays shown when interceptFinishedUrl returns true, leaving its handling to the
	// activity.
	if(!this.activity.interceptFinishedUrl(url)){
	    this.activity.hideProgress();
	}
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
	super.onPageStarted(webview, url, favicon);
	AppLog.error(url);
	// interceptUrl's result is ignored here, so progress is shown even for a URL the activity
	// intercepts.
	this.activity.interceptUrl(url);
	this.activity.showProgress();
    }

    public void onReceivedError(WebView view, int error, String description,
				String failingUrl) {
	// Load errors only show the description as a toast; progress is not hidden here.
	Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }

    public void onReceivedSslError(WebView view,
				   SslErrorHandler handler,
				   android.net.http.SslError error) {
	AppLog.info("onReceivedSslError");
	// Any SSL certificate error cancels the load instead of proceeding.
	handler.cancel();
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
	return super.shouldOverrideKeyEvent(view, event);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
	AppLog.error(url);
	// URLs the activity does not intercept are loaded explicitly into its webView. Returning true
	// on both branches stops the WebView from loading the URL itself.
	if (!this.activity.interceptUrl(url)) {
	    this.activity.webView.loadUrl(url);
	}
	return true;
    }
}
