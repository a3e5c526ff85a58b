/*
 * Reports an ad web view finishing its load or closing.
 */
package com.zalnera.androidphone.layout;

public interface AdWebViewListener {
    void onAdLoaded(AdWebView adWebView);

    void onAdClosed(AdWebView adWebView);
}
