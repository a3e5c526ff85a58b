/*
 * Web view client for ads that refuses pages with certificate errors and keeps every link
 * navigation inside the same web view.
 */
package com.zalnera.androidphone.layout;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import android.net.http.SslError;

class AdWebViewClient extends WebViewClient {
    final AdWebView adWebView;

    AdWebViewClient(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        AppLog.info("onReceivedSslError");
        // Cancelling the handler stops the load instead of continuing past the certificate error.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells WebView the link was handled here, so it is not passed on to
        // another app.
        webView.loadUrl(url);
        return true;
    }
}
