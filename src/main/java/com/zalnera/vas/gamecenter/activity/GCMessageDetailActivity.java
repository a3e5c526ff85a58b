/*
 * Shows one web page in a WebView. start puts the url and a close tag into the intent. onCreate
 * sets the layout, and initViews reads both extras, configures the WebView and loads the page with
 * its own client, download listener and chrome client attached. The back key first walks back
 * through the page history. Once none is left, it reports the close tag through StatReporter
 * before the default handling runs.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalnera.vas.gamecenter.VasBaseActivity;
import com.zalnera.vas.gamecenter.widget.GCTopBar;
import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResourceUtil;

public class GCMessageDetailActivity extends VasBaseActivity {
	WebView webView;
	ProgressBar progressBar;
	GCTopBar topBar;
	private Intent intent;
	private String url;
	/**
	 * Read from the tjclose extra; it is reported whenever back is pressed with no page history
	 * left.
	 */
	String closeTrackingTag;

	private void initViews() {
		// Any exception is logged and the rest of setup is skipped. For example, getExtras returns
		// null when the activity is started without extras, and the calls that follow then throw.
		try {
			topBar = (GCTopBar) this.findViewById(ResourceUtil.getViewId("gc_titlebar"));
			webView = (WebView) this.findViewById(ResourceUtil.getViewId("webview"));
			progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId("pptvvas_pbar"));
			initTopBar();
			intent = getIntent();
			url = intent.getExtras().getString("url");
			closeTrackingTag = intent.getExtras().getString("tjclose");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAllowFileAccess(false);
			webView.requestFocus();
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.loadUrl(url);
			webView.setWebViewClient(new MessageDetailWebViewClient(this));
			// A wide viewport with overview mode scales the page down to fit the screen width.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.setDownloadListener(new MessageDetailDownloadListener(this));
			webView.setWebChromeClient(new MessageDetailChromeClient(this));
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}

	/**
	 * Static entry point; the values travel as the extras url and tjclose, the same keys initViews
	 * reads back.
	 */
	public static void start(Context context, String url, String tjCloseTag) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("tjclose", tjCloseTag);
		intent.setClass(context, GCMessageDetailActivity.class);
		context.startActivity(intent);
	}

	private void initTopBar() {
		topBar.getBackButton().setOnClickListener(new MessageDetailClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because initViews finds every view by id in it.
		setContentView(ResourceUtil.getLayoutId("gc_message_detail_activity"));
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history goes back one page and consumes the key. Back without page
		// history reports the close tag when one is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A tag that is null or empty is not reported.
			if (closeTrackingTag != null && !TextUtils.isEmpty(closeTrackingTag)) {
				StatReporter.report(this, closeTrackingTag);
			}
		}
		// Other keys, and back with no history left, go to the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}
}
