package com.zalnera.androidphone.ui.ad;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.jsbridge.PlayerLauncher;

public class AdWebActivity extends BaseActivity {
	private String link;
	private WebView webView;
	WebViewClient webViewClient = new AdWebViewClient(this);
	/**
	 * The handler binds to the looper of the thread that builds the activity, so progress changes
	 * run on the UI thread even when a WebView callback asks for them.
	 */
	private Handler handler = new AdWebHandler(this);

	/**
	 * Static entry point that lets AdWebViewClient reach the private scheme handling.
	 */
	static boolean handleUrl(AdWebActivity activity, String url) {
		return activity.handleUrlScheme(url);
	}

	private boolean handleUrlScheme(String url) {
		if (url != null) {
			Uri uri = Uri.parse(url);
			String pm = uri.getQueryParameter("pm");
			String detail = uri.getQueryParameter("detail");
			if (url.startsWith("vod://")) {
				new PlayerLauncher(this, false).launchPlayer(
						NumberUtil.parseInt(url.substring("vod://".length()).split("\\?")[0]),
						pm, detail);
				// The second PlayerLauncher argument picks between the two schemes: false for vod
				// and true for live.
				return true;
			} else if (url.startsWith("live://")) {
				new PlayerLauncher(this, true).launchPlayer(
						NumberUtil.parseInt(url.substring("live://".length()).split("\\?")[0]),
						pm, detail);
				return true;
			}
		}
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setDomStorageEnabled(true); // 启用 DOM Storage
		WebSettings se = webView.getSettings();
		se.setDatabaseEnabled(true);
		String dir = "/data/data/"
				+ this.webView.getContext().getPackageName()
				+ "/databases/"; // 数据库路径

		se.setDatabasePath(dir);
		// Page scripts can call the PlayerLauncher methods through the name "player_obj".
		webView.addJavascriptInterface(new PlayerLauncher(this), "player_obj");
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true);
		// Any Throwable from the plugin setting is logged so the page still loads and the download
		// listener is still set.
		try {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		} catch (Throwable e) {
			AppLog.error("jdoe:" + e);
		}
		webView.loadUrl(link);
		webView.setDownloadListener(new AdWebDownloadListener(this));
		
	}

	protected void showProgress() {
		handler.sendEmptyMessage(0);
	}

	protected void hideProgress() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Goes back in page history first and leaves only when there is none, returning result code 2.
	 * The null check covers the case where onCreate finished early without building the WebView.
	 */
	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			setResult(2);
			finish();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		link = getIntent().getStringExtra("link");
		// Without a link there is nothing to show, so the activity closes and webView stays null.
		if (link == null) {
			finish();
		} else {
			setContentView(R.layout.activity_ad_web);
			webView = (WebView) findViewById(R.id.webview);
			initWebView();
		}
	}
}
