/*
 * Watches navigation in the third-party login WebView and lets the activity claim redirect URLs
 * through handleRedirectUrl. A claimed URL stops loading. Any other URL loads in activity.webView,
 * with progress shown when the page starts and hidden when it finishes.
 */
package com.zalnera.androidphone.ui.login;

import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import android.net.http.SslError;

class ThirdLoginWebViewClient extends WebViewClient {
    final ThirdLoginWebAct activity;

    ThirdLoginWebViewClient(ThirdLoginWebAct act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.error("onPageFinished");
        super.onPageFinished(view, url);
        activity.hideProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLog.error("onPageStarted");
        super.onPageStarted(view, url, favicon);
        // Checking again at page start also covers loads that skip shouldOverrideUrlLoading, such
        // as direct loadUrl calls.
        if (activity.handleRedirectUrl(url)) {
            activity.webView.stopLoading();
        } else {
            activity.showProgress();
        }
    }

    // Certificate errors are rejected rather than trusted.
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLog.info("onReceivedSslError");
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.error("shouldOverrideUrlLoading");
        if (!activity.handleRedirectUrl(url)) {
            activity.webView.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL itself; loading happens only
        // through the loadUrl call above.
        return true;
    }
}
