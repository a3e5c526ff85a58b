package com.zalnera.androidphone.ui.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

/**
 * A web page screen for sign-ins and carrier orders: a title, a cancel button and a WebView whose
 * client hands every URL to onUrlLoading and every finished page to onPageFinished. The progress
 * dialog is shown and hidden through a handler, so worker threads may call showProgress and
 * hideProgress.
 */
public class OAuthActivity extends BaseActivity implements View.OnClickListener {
	public WebView webView;
	ProgressDialog progressDialog;
	boolean cancelled;
	private TextView titleView;
	private final Handler progressHandler = new OAuthHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_oauth_activity);
		titleView = (TextView) findViewById(R.id.share_oauth_title);
		findViewById(R.id.share_oauth_cancel).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share_oauth_loading));
		webView = (WebView) findViewById(R.id.oauth_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		webView.setWebChromeClient(new OAuthWebChromeClient(this));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void showProgress() {
		progressHandler.sendEmptyMessage(0);
	}

	public void hideProgress() {
		progressHandler.sendEmptyMessage(1);
	}

	/** true when the screen handles the URL itself and the WebView must not load it. */
	boolean interceptUrl(String url) {
		return onUrlLoading(url);
	}

	/** true keeps the progress shown while the screen goes on with the finished page. */
	boolean interceptFinishedUrl(String url) {
		return onPageFinished(url);
	}

	protected boolean onUrlLoading(String url) {
		return false;
	}

	protected boolean onPageFinished(String url) {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_oauth_cancel) {
			cancelled = true;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		cancelled = true;
		progressDialog.dismiss();
		webView.stopLoading();
		super.onDestroy();
	}
}
