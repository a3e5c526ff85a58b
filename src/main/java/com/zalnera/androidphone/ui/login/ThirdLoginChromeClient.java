/*
 * WebChromeClient for the third-party login page. It logs JavaScript alert, confirm and prompt
 * calls and returns the base class result for each, which leaves the dialogs to the WebView's
 * default handling.
 */
package com.zalnera.androidphone.ui.login;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.android.util.AppLog;

class ThirdLoginChromeClient extends WebChromeClient {
    final ThirdLoginWebAct activity;

    ThirdLoginChromeClient(ThirdLoginWebAct act) {
        activity = act;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppLog.error("");
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AppLog.error("onJsConfirm");
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AppLog.error("onJsPrompt");
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
