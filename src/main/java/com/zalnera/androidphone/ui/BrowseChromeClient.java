/*
 * Chrome client for BrowseByURLActivity's WebView. It logs each JavaScript alert, confirm, prompt
 * and before-unload call with its url and message, then returns WebChromeClient's default result,
 * so the dialogs behave as the platform default. Progress updates go straight to the base class.
 */
package com.zalnera.androidphone.ui;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.android.util.AppLog;

class BrowseChromeClient extends WebChromeClient {

		final BrowseByURLActivity activity;

		BrowseChromeClient(BrowseByURLActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AppLog.debug("url:" + url + " message:" + message + " result:" + result);
			// Returning the base result (false by default) leaves WebView to show its own dialog.
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			// Only the url is logged here; the message and result are not.
			AppLog.debug(url);
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			AppLog.debug("url:" + url + " message:" + message + " result:" + result);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			AppLog.debug("url:" + url + " message:" + message + " result:" + result);
			// The default value offered to the prompt is not logged.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
