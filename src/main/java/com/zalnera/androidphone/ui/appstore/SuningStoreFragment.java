/*
 * Shows the store page in a WebView. onCreateView inflates the layout, wires the page client and
 * the download listener, and loads the URL from resources. showLoading and hideLoading post
 * messages 0 and 1 to AppStoreHandler instead of touching loadingView directly.
 */
package com.zalnera.androidphone.ui.appstore;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnera.androidphone.R;

/**
 * The shopping store's web page: AppStoreWebViewClient shows and hides the loading view around
 * each page, and AppStoreDownloadListener hands downloads to the system.
 */
public class SuningStoreFragment extends Fragment {
	View loadingView;
	private WebView webView;
	private final Handler handler = new AppStoreHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.suning_store_layout, container, false);
		loadingView = root.findViewById(R.id.loading);
		webView = (WebView) root.findViewById(R.id.suning_layout);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AppStoreWebViewClient(this));
		webView.setDownloadListener(new AppStoreDownloadListener(this));
		// Loading starts each time the view is created, so a recreated view loads the page from
		// the start.
		webView.loadUrl(getString(R.string.suning_store_url));
		return root;
	}

	void showLoading() {
		handler.sendEmptyMessage(0);
	}

	void hideLoading() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onDestroyView() {
		// Stops any page still loading before the view goes away.
		webView.stopLoading();
		super.onDestroyView();
	}
}
