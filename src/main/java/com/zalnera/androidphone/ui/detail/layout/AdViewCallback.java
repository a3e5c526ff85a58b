/*
 * Reacts to the floating ad's load and close events for CommentFragment: each event records
 * visibility with setAdVisible, shows or hides the ad through AdWebViewHelper, then tells the
 * optional adVisibilityHandler, with onCancel after a load and onConfirm after a close.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.layout.AdWebView;
import com.zalnera.androidphone.layout.AdWebViewListener;
import com.zalnera.androidphone.ui.ad.AdWebViewHelper;

class AdViewCallback implements AdWebViewListener {
    final CommentFragment owner;

    AdViewCallback(CommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAdLoaded(AdWebView adWebView) {
        // A null ad view is ignored, leaving adVisible and the handler untouched.
        if (null != adWebView) {
            owner.setAdVisible(true);
            AdWebViewHelper.showAdView(owner.getActivity(), adWebView);
            if (null != owner.adVisibilityHandler) {
                owner.adVisibilityHandler.onCancel();
            }
        }
    }

    @Override
    public void onAdClosed(AdWebView adWebView) {
        if (null != adWebView) {
            owner.setAdVisible(false);
            AdWebViewHelper.hideAdView(owner.getActivity(), adWebView);
            if (null != owner.adVisibilityHandler)
                owner.adVisibilityHandler.onConfirm();
        }
    }
}
