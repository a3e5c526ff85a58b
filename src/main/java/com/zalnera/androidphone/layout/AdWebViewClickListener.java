/*
 * Click handler for the ad web view. It tells pageCallback the ad closed, then tells
 * finishCallback about a click, skipping whichever callback is null.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class AdWebViewClickListener implements View.OnClickListener {
    final AdWebView adWebView;

    AdWebViewClickListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onClick(View view) {
        if (this.adWebView.pageCallback != null) {
            this.adWebView.pageCallback.onAdClosed(this.adWebView);
        }
        if (this.adWebView.finishCallback != null) {
            this.adWebView.finishCallback.onAdClick();
        }
    }
}
