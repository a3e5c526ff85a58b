/*
 * Chrome client for the ad web view whose single override accepts custom view requests without
 * showing anything or calling back.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.webkit.WebChromeClient;

class AdWebChromeClient extends WebChromeClient {
    final AdWebView adWebView;

    AdWebChromeClient(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    // Custom (fullscreen) views are ignored
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
    }
}
