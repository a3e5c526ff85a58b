package com.zalnera.androidphone.ui.ad;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.jsbridge.PlayerLauncher;

public class PlayerAdWebDetailActivity extends BaseActivity {
	/**
	 * Package-visible because PlayerAdAnimationListener reads the view and the link directly.
	 */
	WebView webView;
	String link;
	private Handler handler = new PlayerAdHandler(this);

	static boolean handleUrl(PlayerAdWebDetailActivity activity, String url) {
		return activity.handleUrlScheme(url);
	}

	private boolean handleUrlScheme(String url) {
		if (url != null) {
			Uri uri = Uri.parse(url);
			String pm = uri.getQueryParameter("pm");
			String detail = uri.getQueryParameter("detail");
			if (url.startsWith("vod://")) {
				int vid = NumberUtil.parseInt(url.substring("vod://".length()).split("\\?")[0]);
				new PlayerLauncher(this, false).launchPlayer(vid, pm, detail);
				return true;
			} else if (url.startsWith("live://")) {
				int cid = NumberUtil.parseInt(url.substring("live://".length()).split("\\?")[0]);
				new PlayerLauncher(this, true).launchPlayer(cid, pm, detail);
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike AdWebActivity, this setup does not load the link; the load waits for the end of the
	 * entry animation.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PlayerAdWebViewClient(this));
		webView.getSettings().setDomStorageEnabled(true); // 启用 DOM Storage
		WebSettings se = webView.getSettings();
		se.setDatabaseEnabled(true);
		String dir = "/data/data/"
				+ this.webView.getContext().getPackageName()
				+ "/databases/"; // 数据库路径

		se.setDatabasePath(dir);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Page scripts reach the PlayerLauncher methods through the name "player_obj".
		webView.addJavascriptInterface(new PlayerLauncher(this), "player_obj");
		webView.getSettings().setSupportZoom(true);
		webView.setDownloadListener(new PlayerAdDownloadListener(this));
	}

	protected void showProgress() {
		handler.sendEmptyMessage(0);
	}

	protected void hideProgress() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onBackPressed() {
		// History goes back first; with none left the activity closes with result code 2. webView
		// is null when onCreate ended early.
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
		// Replaces the default opening transition with the modal entry animation.
		overridePendingTransition(R.anim.modal_in, R.anim.modal_no_out);
		link = getIntent().getStringExtra("link");
		// Without a link the activity closes before any view is built.
		if (link == null) {
			finish();
		} else {
			setContentView(R.layout.activity_ad_web);
			webView = (WebView) findViewById(R.id.webview);
			// Slides the WebView from one parent height below up to its place over 1000 ms.
			Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setDuration(1000l);
			animation.setAnimationListener(new PlayerAdAnimationListener(this));
			webView.startAnimation(animation);
			// Runs right after the animation starts but long before it ends, so the client and
			// settings are in place before the listener loads the page.
			initWebView();
		}
	}
}
