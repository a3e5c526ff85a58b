/*
 * Web-based order flow that mirrors the cancel activity. onCreate loads the IA address and
 * registers this activity as the "local_obj" script bridge. When the DataC page finishes loading,
 * its body goes through showHtml to a single OrderThread, and OrderHandler shows that thread's
 * result before finishing. Navigating to the DataD address closes the activity.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.share.OAuthActivity;
import com.jalvatia.v4.unicom2.DesEncryptor;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * 
 * 联通wap 订购
 * 
 */
public class ChinaUnicomOrderActivity extends OAuthActivity{

	/**
	 * Created on the main thread, so OrderHandler's UI work runs there.
	 */
	Handler handler = new OrderHandler(this);
	/**
	 * Set while an order request runs; OrderHandler clears it when a result arrives.
	 */
	OrderThread orderThread;
	
	@Override
	protected boolean onUrlLoading(String url) {

		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.equals(UnicomCache.getParsedDataD(this))) {
				// Returning true reports the DataD navigation as handled.
				result = true;
				finish();
			} else if (url.equals(UnicomCache.getParsedDataC(this))) {
				
			}
		}
		return result;
	}


	@Override
	protected boolean onPageFinished(String url) {
		
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.equals(UnicomCache.getParsedDataC(this))) {
				result = true;
				// Hands the body's innerHTML to showHtml through the "local_obj" bridge.
				webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			}
		}
		return result;
	}
	
	/**
	 * The order result page's body, handed over by the page script that onPageFinished runs; it
	 * goes to OrderThread, which asks the carrier to create the order.
	 */
	@JavascriptInterface
	public void showHtml(String html) {
		// Repeated calls from the page are ignored while a request is in flight.
		if (orderThread == null) {
			orderThread = new OrderThread(this, html);
			orderThread.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("");
		webView.addJavascriptInterface(this, "local_obj");

		String mob = UnicomCache.getMob(this);
		try {
			DesEncryptor encryptor = new DesEncryptor();
			encryptor.encrypt(mob);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		
		loadUrl(UnicomCache.getParsedIA(this));
	}
	
}
