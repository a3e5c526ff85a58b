/*
 * Copies the loaded page's title into the message detail screen's top bar.
 */
package com.zalnera.vas.gamecenter.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MessageDetailChromeClient extends WebChromeClient {

	final GCMessageDetailActivity activity;

	MessageDetailChromeClient(GCMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The title is copied on every progress step above 60, so it catches the title as the page
		// finishes.
		if (newProgress > 60) {
			activity.topBar.getTitleView()
					.setText(activity.webView.getTitle());
		}

		super.onProgressChanged(view, newProgress);
	}

}
