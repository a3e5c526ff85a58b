package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.game.GameCenter;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页广告活动
 *
 */
public class AdWebView extends FrameLayout {
	/** 页面加载器 */
	AdWebViewListener pageCallback;
	/** 完成事件加载器 */
	AdActionListener finishCallback;
	public WebView webView;
	private View loadingView;
	private Button backButton;

	private WebChromeClient chromeClient = new AdWebChromeClient(this);
	private final WebViewClient viewClient = new AdWebViewClient(this);

	final Context context;
	Toast toast;

	public AdWebView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ad_web_template, this);

		loadingView = findViewById(R.id.ad_details_loading);
		backButton = (Button) findViewById(R.id.ad_details_back);
		backButton.setOnClickListener(new AdWebViewClickListener(this));

		initWebView();
	}

	/**
	 * JavaScript is on and caching is off (no database, app cache or cached loads). Wide-viewport
	 * overview mode fits pages to the screen width.
	 */
	public void initWebView() {
		webView = (WebView)findViewById(R.id.ad_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true);
		// Catches any Throwable, not only exceptions, so a failure here is only logged and the
		// download listener below is still attached.
		try {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		} catch(Throwable e){
			AppLog.error("liming:" + e);
		}
		webView.setDownloadListener(new AdDownloadListener(this));
	}

	/**
	 * Loads only when a page callback is set, and calls onAdLoaded before the load starts. The two
	 * no-cache headers ask for a fresh copy of the page. finishCallback.onAdDismiss runs whether
	 * or not a page was loaded.
	 */
	public void loadUrl(String url) {
		if (pageCallback != null) {
			pageCallback.onAdLoaded(this);
			// 不load cached page
			Map<String, String> header = new HashMap<String, String>(2);
			header.put("Pragma", "no-cache");
			header.put("Cache-Control", "no-cache");
			webView.loadUrl(url, header);
		}
		if (finishCallback != null) {
			finishCallback.onAdDismiss();
		}
	}

	/**
	 * 加载广告页面
	 */
	public void openUrl(String url, AdWebViewListener w) {
		pageCallback = w;
		// Decoding happens before the split, so encoded slashes inside an aphone link become path
		// separators below.
		url = URLDecoder.decode(url);
		if (url.startsWith("http://") || url.startsWith("https://")) {
			loadUrl(url);
		} else if (url.startsWith("aphone://")) {
			String dacPath = url.substring("aphone://".length());
			if (dacPath != null) {
				String[] dacPaths = dacPath.split("/");
				if (dacPaths != null) {
					String action = dacPaths[0];
					if ("openweb".equals(action)) {
						StringBuffer sb = new StringBuffer();
						for (int i = 1; i < dacPaths.length - 1; i++) {
							sb.append(dacPaths[i]).append("/");
						}
						sb.append(dacPaths[dacPaths.length - 1]);
						loadUrl(sb.toString());
					} else if ("download".equals(action)) {
						// Expects the name at index 1, the sid at 2 and the link from index 3 on.
						// A link with fewer segments throws ArrayIndexOutOfBoundsException.
						String appName = dacPaths[1];
						String appSid = dacPaths[2];

						StringBuffer sb = new StringBuffer();
						for (int i = 3; i < dacPaths.length -1; i++) {
							sb.append(dacPaths[i]).append("/");
						}
						sb.append(dacPaths[dacPaths.length - 1]);
						String appLink = sb.toString();

						DownloadConfirmListener listener = new DownloadConfirmListener(this, appName, appSid, appLink);

						// The download starts here only when checkCanDownload returns true.
						// Otherwise the DownloadConfirmListener built above, which holds the same
						// name, sid and link, is what was passed to the check.
						if (DownloadDbUtil.checkCanDownload(context, true, true, listener, null, false)) {
							startDownload(appName, appSid, appLink);
						}
					}
					// This is a separate if, not an else branch. It reads index 2, so it needs at
					// least three segments.
					if ("game".equals(action)) {
						if (!TextUtils.isEmpty(dacPaths[2])) {
							GameCenter gameCenter = GameCenter.getInstance((Activity) context);
							gameCenter.setDownloadClient(DownloadClient.getInstance(context));
							gameCenter.show();
						}
					}
				}
			}
		} else if (url.startsWith("apad://")) {
		}
	}

	/**
	 * The task's package field is this app's own package name, the file hint is the sid plus
	 * ".apk", and progress goes to a CacheProgressListener bound to the same client.
	 */
	public void startDownload(String appName, String appSid, String appLink) {
		DownloadClient downloadCient = DownloadClient.getInstance(getContext());
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.appPackage = getContext().getPackageName();
		downloadInfo.mimeType = "application/vnd.android.package-archive";
		downloadInfo.appSid = appSid;
		downloadInfo.appLink = appLink;
		downloadInfo.channelType = "app";
		downloadInfo.hint = appSid + ".apk";
		downloadInfo.title = appName;

		downloadCient.addTask(downloadInfo, new CacheProgressListener(this, downloadCient));
	}

}
