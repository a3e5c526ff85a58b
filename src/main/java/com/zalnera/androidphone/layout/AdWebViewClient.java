package com.zalnera.androidphone.layout;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.ssl.SslErrorInfo;

class AdWebViewClient extends WebViewClient {
    final AdWebView adWebView;

    AdWebViewClient(AdWebView adWebView2) {
        this.adWebView = adWebView2;
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslErrorInfo sslError) {
        AppLog.info("onReceivedSslError");
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }
}
