/*
 * Web-based third-party login: onCreate reads the platform from the app_type extra, finishing at
 * once if it is missing, and loads that platform's login page in a WebView. handleRedirectUrl
 * recognises the return address, parses its query into a LoginResult and, on error code "0",
 * starts the passport login thread with ThirdLoginCallback. showProgress and hideProgress toggle a
 * spinner built in loadLoginPage, and cookies refused for the SINA platform are accepted again on
 * pause.
 */
package com.zalnera.androidphone.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.net.PassportUtils;
import com.jalvatia.v4.net.ThirdPartyPlatform;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ThirdLoginWebAct extends BaseActivity {

	private ProgressDialog progressDialog;

	private WebViewClient webViewClient = new ThirdLoginWebViewClient(this);
	
	private String returnUrl;
	
	WebView webView;
	
	private void loadLoginPage(ThirdPartyPlatform platform) {
		webView.setWebViewClient(webViewClient);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Each visit fetches the page fresh rather than from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAppCacheEnabled(false);
		settings.setSavePassword(false);

		// Cookies are switched off only for SINA; onPause turns acceptance back on whatever the
		// platform.
		if(ThirdPartyPlatform.SINA.equals(platform)) {
			// 不接收COOKIE
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setAcceptCookie(false);
		}
		
		// The return address is passed still URL-encoded, while returnUrl below holds the decoded
		// form used to match redirects.
		String url = PassportUtils.buildThirdPartyLoginUrl(platform.getValue(), "aph",
				AppHelper.getVersionName(this),
				"https%3A%2F%2Faccount.example");
		
		webView.loadUrl(url);
		
		webView.setWebChromeClient(new ThirdLoginChromeClient(this));

		try {
			returnUrl = URLDecoder.decode("https%3A%2F%2Faccount.example", "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// Built after loading starts; showProgress and hideProgress need it non-null.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.third_auth));
	}

	protected boolean handleRedirectUrl(String url) {
		// 回调地址的参数中带有登录凭证，日志只记录路径部分
		AppLog.error(stripQuery(url));
		// Blank pages are reported as handled with no further checks.
		if ("about:blank".equals(url)) {
			return true;
		}

		// A redirect counts as finished when it begins with the decoded return address, e.g. that
		// address followed by a query string.
		boolean isLoginFinished = !TextUtils.isEmpty(url) && url.startsWith(returnUrl);
		if (isLoginFinished) {
            com.jalvatia.v4.net.LoginResult result = PassportUtils.parseQuery(url, returnUrl);
            String message = getString(R.string.login_failed2);
            
            // A null parse result makes the method return false while the failure toast still
            // shows; a non-zero code keeps the failure message and still returns true.
            if (result != null) {
                if ("0".equals(result.errorCode)) {
                    message = "";
                    
                    PassportUtils.startLoginThread(result, new ThirdLoginCallback(this), getApplicationContext());
                }
            } else {
                isLoginFinished = false;
            }
            
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
		}
		
		return isLoginFinished;
	}

	/**
	 * Cuts at the first ? or #, whichever comes first, e.g. a/b?x=1#y gives a/b and a/b#y?x gives
	 * a/b; null stays null.
	 */
	private static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		int end = url.length();
		int query = url.indexOf('?');
		if (query >= 0) {
			end = query;
		}
		int fragment = url.indexOf('#');
		if (fragment >= 0 && fragment < end) {
			end = fragment;
		}
		return url.substring(0, end);
	}
	
	protected void hideProgress() {

		// Dismisses only while not finishing and only if currently showing.
		if (!ThirdLoginWebAct.this.isFinishing() && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showProgress() {

		// Any exception from show is caught and dropped, leaving no dialog on screen.
		try {
			if (!ThirdLoginWebAct.this.isFinishing() && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		ThirdPartyPlatform platform =
				(ThirdPartyPlatform)getIntent().getSerializableExtra("app_type");

		if (null == platform) {
			finish();
		} else {
			webView = new WebView(this);
			setContentView(webView);

			loadLoginPage(platform);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The sync manager is created before the cookie manager is used; acceptance is restored
		// for every platform.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);

	}
}
