/*
 * Loads a page in an off-screen WebView and keeps injecting a script that reads the first video
 * element's source until a non-empty URL comes back for the listener. loadPage builds the view
 * with JavaScript enabled and a JsBridge exposed as "stub". The web view client posts a
 * page-finished message, the handler calls startPolling, and PollTask fires every 500 ms. Results
 * return through the handler to onPlayLinkResult. That method calls stop and then the listener.
 */
package com.jalvatia.v4.playlink;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在WebView中加载页面，定时注入JS取出页面中视频的真实url
 */
public class PlayLinkFinder {
	Context context;
	PlayLinkHandler handler;
	WebView webView;
	/**
	 * Set by the web view client on the first finished page so later onPageFinished calls for the
	 * same load don't restart polling; loadPage resets it.
	 */
	boolean pageFinished = false;
	private PlayLinkListener listener;
	private Timer timer;
	private TimerTask pollTask;

	public PlayLinkFinder(Context context) {
		this.context = context;
		handler = new PlayLinkHandler(this);


	}

	public void stop() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		if (webView != null) {
			webView.stopLoading();
			webView.clearView();
			webView.destroy();
			webView = null;
		}

		// Drops queued page-finished messages, results and injection posts so none reach a
		// destroyed or replaced web view.
		handler.removeCallbacksAndMessages(null);

	}



	public void setListener(PlayLinkListener listener) {
		this.listener = listener;
	}

	protected void onPlayLinkResult(final Object playLinkSrc) {
		if (playLinkSrc == null) {
			Log.i("PlayLink", "onGetPlayLink: " + playLinkSrc);
		} else {
			String realURL = (String) playLinkSrc;
			Log.i("PlayLink", "onGetPlayLink: " + realURL);
			// A null or empty result leaves polling running; only a non-empty URL ends the search
			// and reaches the listener.
			if (!TextUtils.isEmpty(realURL)) {
				stop();
				if (listener != null) {
					listener.onPlayLink(realURL);
				}
			}

		}
	}

	public void loadPage(String url) {
		// Tears down any earlier view and timer first, so at most one load is polled at a time.
		stop();
		webView = new WebView(context);
		webView.clearView();
		WebSettings webSettings = webView.getSettings();
		pageFinished = false;

		webSettings.setBlockNetworkImage(true);
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new PlayLinkWebViewClient(this));
		webView.addJavascriptInterface(new JsBridge(this), "stub");
		Log.i("PlayLink", "Will Load Page " + url);
		webView.loadUrl(url);
	}


	protected void startPolling() {
		Log.i("PlayLink", "onPageFinished: ");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		pollTask = new PollTask(this);
		// A delay of 0 and a period of 500 ms give a first injection at once, then two per second
		// until stop cancels the timer.
		timer.schedule(pollTask, 0, 500);


	}

}
