/*
 * Keeps every navigation inside the finder's web view and tells the finder's handler when loading
 * completes.
 */
package com.jalvatia.v4.playlink;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayLinkWebViewClient extends WebViewClient {
    final PlayLinkFinder finder;

    PlayLinkWebViewClient(PlayLinkFinder finder) {
        this.finder = finder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps redirects inside this WebView
        // rather than leaving them to the system.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("PlayLink", "onPageFinished: " + url);

        // The pageFinished flag lets only the first finished page of a load start polling; later
        // calls, such as those after redirects, only log.
        if (!finder.pageFinished) {
            Message msg = finder.handler
                    .obtainMessage(PlayLinkHandler.MSG_PAGE_FINISHED);
            finder.handler.sendMessage(msg);
            finder.pageFinished = true;
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("PlayLink", "onPageStarted: " + url);
    }
}
