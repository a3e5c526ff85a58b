/*
 * Shows the URL from the url extra in a WebView with JavaScript enabled, with a spinner dialog
 * while the page loads. The dialog is shown and hidden by sending messages 0 and 1 to
 * BrowseHandler. The WebView and chrome clients are built with this activity, and paused tracks
 * whether the activity is in the background. Back steps through the WebView's history before
 * leaving the screen.
 */
package com.zalnera.androidphone.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

/**
 * 此页面用于展示传入的URL链接。
 *
 */
public class BrowseByURLActivity extends BaseActivity implements View.OnClickListener{

	WebView webView;
	
	ProgressDialog loadingDialog;
	
	boolean paused = false;
	
	protected void showLoadingDialog() {
		// Dialog changes go through the handler as empty messages, 0 here and 1 in
		// hideLoadingDialog.
		handler.sendEmptyMessage(0);
	}
	
	protected void hideLoadingDialog() {
		handler.sendEmptyMessage(1);
	}
	
	private WebViewClient webViewClient = new BrowseWebViewClient(this);
	private WebChromeClient chromeClient = new BrowseChromeClient(this);
	private Handler handler = new BrowseHandler(this);
	
	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		if (viewId == R.id.search_back) {
			finish();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.url_browse);
        
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getString(R.string.loading));

        Bundle bundle=this.getIntent().getExtras();
        // If the starting intent has no extras, getExtras returns null and this line throws.
        String url=bundle.getString("url");

        webView = (WebView)findViewById(R.id.webkit);

        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(chromeClient);

        showLoadingDialog();
        
        WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        
	      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back moves through the page history while any remains, and only closes the activity once
    	// the WebView cannot go back.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   
            String url = webView.getOriginalUrl();
            
            AppLog.error("webView.getOriginalUrl():" + url);
            
            webView.goBack();     
            return true;    
	    }
    	return super.onKeyDown(keyCode, event);
    }
 
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// The dialog is dismissed on pause so it does not stay attached while the activity leaves
		// the foreground.
		loadingDialog.dismiss();
	
		if (isFinishing()) {
		}
	}
}
