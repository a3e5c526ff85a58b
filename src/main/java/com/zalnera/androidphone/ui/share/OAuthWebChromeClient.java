/*
 * Chrome client for the OAuth web view. It logs each JavaScript alert, confirm, prompt and
 * before-unload request, and progress change is passed through as well. The base WebChromeClient
 * return value decides how each request is then handled.
 */
package com.zalnera.androidphone.ui.share;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.android.util.AppLog;

class OAuthWebChromeClient extends WebChromeClient {
    
    final OAuthActivity activity;
    
    OAuthWebChromeClient(OAuthActivity activity) {
	super();
	this.activity = activity;
    }
    
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // The URL, message and JsResult are logged together. The base return value is passed on
        // unchanged.
        AppLog.error("url:"+url+" message:"+message+" result:"+result);
        return super.onJsAlert(view, url, message, result);
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        // Only the URL is logged for before-unload requests, not the message.
        AppLog.error(url);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        // Logged in the same format as onJsAlert.
        AppLog.error("url:"+url+" message:"+message+" result:"+result);
        return super.onJsConfirm(view, url, message, result);
    };

    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // defaultValue is not logged, only the URL, message and result.
        AppLog.error("url:"+url+" message:"+message+" result:"+result);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Progress here is not shown to the user; the visible progress dialog is driven by
     * OAuthWebViewClient's page start and finish callbacks.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
