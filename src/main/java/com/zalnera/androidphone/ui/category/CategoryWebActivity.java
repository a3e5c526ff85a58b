/*
 * Shows a web page described by a Playlist2 passed under "_type", with JavaScript bridges and
 * native handling of custom links. Without that extra, onCreate finishes at once. Otherwise it
 * opens the proxy, registers a connectivity receiver and configures the WebView, which loads
 * webInfo.url. The proxy is set in onCreate and onResume and cleared in onPause, and the receiver
 * is unregistered in onDestroy. handleUrl routes vod and live links to the player, and one host to
 * the task list or to login first.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskListActivity;
import com.jalvatia.v4.jsbridge.PlayerLauncher;
import com.jalvatia.v4.jsbridge.WebViewBridge;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.unicom.UrlHostFixer;
import com.jalvatia.v4.unicom.WebViewProxy;

public class CategoryWebActivity extends BaseActivity {
    private Button closeButton;
    /**
     * True between onResume and onPause.
     */
    boolean isResumed;
    private WebView webView;
    private WebViewBridge jsInterface;
    private Playlist2 webInfo;
    /**
     * Read from the "virtual" extra. When true, back closes the activity instead of walking web
     * history.
     */
    boolean isVirtual = false;
    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new CategoryWebFinishReceiver(this);
    /**
     * Receives message 0 from showLoading and message 1 from hideLoading.
     */
    private Handler handler = new CategoryWebHandler(this);

    boolean handleUrl(String url) {
        AppLog.error("check url->" + url);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String pm = uri.getQueryParameter("pm");
                String detail = uri.getQueryParameter("detail");
                if ("vod".equals(uri.getScheme())) {
                    int vid = NumberUtil.parseInt(uri.getHost());
                    if (vid != 0) new PlayerLauncher(this, false).launchPlayer(vid, pm, detail);
                    return true;
                }
                if ("live".equals(uri.getScheme())) {
                    int channelId = NumberUtil.parseInt(uri.getHost());
                    if (channelId != 0) new PlayerLauncher(this, true).launchPlayer(channelId, pm, detail);
                    return true;
                }
                // Logged-in users go straight to the task list. Others get the login screen with
                // request code 10066329, which onActivityResult handles.
                if ("mission.target.com".equals(uri.getHost())) {
                    if (UserPrefs.isLoggedIn(this)) {
                        Intent taskIntent = new Intent(this, TaskListActivity.class);
                        startActivity(taskIntent);
                        return true;
                    }
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 10066329);
                    return true;
                }
            }
        }
        return false;
    }

    private void closeProxy() {
        // Proxy failures are caught and only logged, so pause and resume continue normally.
        try {
            WebViewProxy.clearProxy(webView, PPTVApplication.class.getName());
        } catch (Throwable ex) {
            AppLog.error(ex + " close proxy error");
        }
    }

    final void openProxy() {
        // The proxy is set only when UrlHostFixer reports a Unicom network, and it points at the
        // configured address on port 80.
        if (UrlHostFixer.isUnicomNetwork(getApplicationContext()))
            try {
                WebViewProxy.setProxy(webView, AppConfig.getJalvatiaAddress(getApplicationContext()), 80, PPTVApplication.class.getName());
            } catch (Throwable ex) {
                AppLog.error(ex + " open proxy error");
            }
    }

    private void registerNetworkReceiver() {
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // A registration failure is only logged; the page still loads, just without the
            // receiver.
            registerReceiver(networkReceiver, filter);
        } catch (Exception ex) {
            AppLog.error("error:" + ex);
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            if (networkReceiver != null) unregisterReceiver(networkReceiver);
        } catch (Exception ex) {
            AppLog.error("unregister error");
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CategoryWebViewClient(this));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database directory is built from the package name under /data/data.
        String dbPath = "/data/data/" + webView.getContext().getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(dbPath);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Two objects are exposed to page scripts: "player_obj", backed by PlayerLauncher, and
        // "external", backed by WebViewBridge. The bridge is kept in jsInterface so
        // onActivityResult can forward results to it.
        webView.addJavascriptInterface(new PlayerLauncher(this), "player_obj");
        jsInterface = new WebViewBridge(this, webView);
        webView.addJavascriptInterface(jsInterface, "external");
        webView.getSettings().setSupportZoom(false);
        // The page is loaded after the clients and interfaces are attached, so the first page
        // already sees them.
        webView.loadUrl(webInfo.url);
        webView.requestFocus();
        webView.setDownloadListener(new CategoryWebDownloadListener(this));
    }

    protected void showLoading() {
        handler.sendEmptyMessage(0);
    }

    protected void hideLoading() {
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // these request codes are handed on to the JavaScript interface
        if (requestCode == 917 || requestCode == 918) {
            if (jsInterface != null)
                jsInterface.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10066329 && resultCode == -1) {
            // back from a successful login: open the task list
            Intent intent = new Intent(this, TaskListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Virtual mode finishes outright. Otherwise back first walks the web history, and falls
        // through to the default only when there is none.
        if (isVirtual)
            finish();
        else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only after this extra is confirmed, so a missing extra finishes
        // without building any views.
        webInfo = (Playlist2) getIntent().getSerializableExtra("_type");
        if (webInfo == null) {
            finish();
            return;
        }
        isVirtual = getIntent().getBooleanExtra("virtual", false);
        setContentView(R.layout.category_web_activity);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(webInfo.getTitle());
        webView = (WebView) findViewById(R.id.web_view);
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(new CategoryWebCloseListener(this));
        openProxy();
        registerNetworkReceiver();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        closeProxy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        openProxy();
    }
}
