/*
 * WebViewClient that ties page loading to the activity's loading indicator and routes links. It
 * calls showLoading when a page starts and hideLoading when it finishes. Each navigated URL goes
 * first to activity.handleUrl and is loaded in this same web view only if that returns false.
 */
package com.zalnera.androidphone.ui.category;

import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import android.net.http.SslError;

/**
 * WebViewClient of CategoryWebActivity.
 */
class CategoryWebViewClient extends WebViewClient {

    final CategoryWebActivity activity;

    CategoryWebViewClient(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!activity.handleUrl(url)) {
            view.loadUrl(url);
        }
        // Returning true tells the web view the URL was dealt with here, so it does not load it a
        // second time on its own.
        return true;
    }

    /**
     * Every SSL error cancels the request, so the page is not loaded.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLog.info("onReceivedSslError");
        handler.cancel();
    }
}
