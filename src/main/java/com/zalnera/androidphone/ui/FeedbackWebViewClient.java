/*
 * When a page fails to load, replaces the feedback page's body with the network-error string by
 * running a javascript: URL in the same view.
 */
package com.zalnera.androidphone.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.androidphone.R;

class FeedbackWebViewClient extends WebViewClient {

        final FeedbackActivity activity;

        FeedbackWebViewClient(FeedbackActivity activity) {
            super();
            this.activity = activity;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // The error code, description and failing URL are not used; the same message is shown
            // for every error.
            view.loadUrl("javascript:document.body.innerHTML=\""
                        + activity.getResources().getString(R.string.str_network_connect_error)
                        + "\"");
        }
    }
