/*
 * SMS sign-in page. onCreate loads the KA address with this activity as the "local_obj" script
 * bridge. Navigating to the KC address hides the web view; once that page finishes, injected
 * script passes its body to showHtml. showHtml reads "usermob" from the body as JSON, saves it
 * with UnicomCache.saveMob and sends 1, or sends 0 when the key is missing or the body does not
 * parse. SmsNumberHandler shows the result and finishes; the KB address closes the activity
 * directly.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;
import com.jalvatia.v4.unicom2.UnicomCache;

import org.json.JSONObject;

/**
 * 
 * 联通wap 短信登录
 * 
 */
public class ChinaUnicomSmsNumberActivity extends OAuthActivity {
	
	/**
	 * Created on the main thread, so SmsNumberHandler can touch the UI.
	 */
	private Handler handler = new SmsNumberHandler(this);

	@Override
	protected boolean onUrlLoading(String url) {
		
		boolean result = false;
		if (!TextUtils.isEmpty(url)){
			if (url.equals(UnicomCache.getWapUrlKB(this))) {
				result = true;
				finish();
			}else if (url.equals(UnicomCache.getWapUrlKC(this))) {
				// Hides the result page while it loads.
				webView.setVisibility(View.INVISIBLE);
			}
		}
		return result;
	}

	@Override
	protected boolean onPageFinished(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.equals(UnicomCache.getWapUrlKC(this))) {
				result = true;
				// Passes the innerHTML of the page's body to showHtml through the bridge.
				webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			}
		}
		return result;
	}
	
	/**
	 * The SMS sign-in result page's body, handed over by the page script that onPageFinished
	 * runs: its "usermob" is the signed-in number, kept like an automatically fetched one.
	 */
	@JavascriptInterface
	public void showHtml(String html) {
		String mob = null;
		try {
			// A missing key yields null through the fallback, and a body that is not JSON throws
			// and leaves mob null, so both cases send 0.
			mob = new JSONObject(html).optString("usermob", null);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		if (!TextUtils.isEmpty(mob)) {
			// The empty third argument matches how NumberRequestTask saves a number it fetched.
			UnicomCache.saveMob(this, mob, "");
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(getString(R.string.unicom_sms_login_title));
		webView.addJavascriptInterface(this, "local_obj");
		loadUrl(UnicomCache.getWapUrlKA(this));
	}
}
