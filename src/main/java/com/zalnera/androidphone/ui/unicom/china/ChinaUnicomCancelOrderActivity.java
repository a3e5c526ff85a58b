/*
 * Web-based cancel flow. onCreate loads the JA address and registers this activity as the page's
 * "local_obj" script bridge. When the JC page finishes loading, injected script passes the page
 * body to showHtml, which starts a single CancelOrderThread; CancelOrderHandler then shows the
 * outcome and finishes the activity. Navigating to the JD address closes the activity instead.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;
import com.jalvatia.v4.unicom2.DesEncryptor;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * 
 * 联通wap 取消订购
 * 
 */
public class ChinaUnicomCancelOrderActivity extends OAuthActivity{
	
	/**
	 * Built while the activity is constructed on the main thread, so CancelOrderHandler's toasts
	 * and finish run there rather than on the worker thread.
	 */
	Handler handler = new CancelOrderHandler(this);
	/**
	 * Non-null while a cancel request is running; CancelOrderHandler sets it back to null when a
	 * result arrives.
	 */
	CancelOrderThread cancelOrderThread;

	@Override
	protected boolean onUrlLoading(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.equals(UnicomCache.getParsedJD(this))) {
				// Returning true marks the JD navigation as handled here.
				result = true;
				finish();
			} else if (url.equals(UnicomCache.getParsedJC(this))) {
				
			}
		}
		return result;
	}

	@Override
	protected boolean onPageFinished(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.equals(UnicomCache.getParsedJC(this))) {
				result = true;
				// Calls showHtml through the bridge registered in onCreate, passing the innerHTML
				// of the page's body.
				webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			}
		}
		return result;
	}
	
	/**
	 * The cancel result page's body, handed over by the page script that onPageFinished runs; it
	 * goes to CancelOrderThread, which asks the carrier to cancel the order.
	 */
	@JavascriptInterface
	public void showHtml(String html) {
		// Only one request runs at a time: calls that arrive while a thread is set are ignored.
		if (cancelOrderThread == null) {
			cancelOrderThread = new CancelOrderThread(this, html);
			cancelOrderThread.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(getString(R.string.unicom_cancel_order_title));
		// Must be registered before the page loads so the injected script can find
		// window.local_obj.
		webView.addJavascriptInterface(this, "local_obj");
		
		String mob = UnicomCache.getMob(this);
		try {
			DesEncryptor encryptor = new DesEncryptor();
			encryptor.encrypt(mob);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}

		loadUrl(UnicomCache.getParsedJA(this));
	}
}
