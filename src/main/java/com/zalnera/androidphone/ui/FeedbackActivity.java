/*
 * Hosts a feedback web page in a WebView and takes submissions from the page's script through a
 * bridge named "external". sendFeedback arrives off the UI thread, stores type, text and contact
 * in fields, then posts submitFeedback to the UI thread. submitFeedback builds a FeedbackRequest
 * from those fields plus device and account data, hands it to FeedbackTask, shows a toast and
 * closes the screen. Separately, handleFeedbackId stores a received ID in a static field and
 * starts log checks whose results go to uploadCallback.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.check.CancelFlag;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.LogCallback;
import com.zalnera.androidphone.ui.check.LogUnit;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.FeedbackRequest;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Shared by all instances; -1 means no ID yet, and handleFeedbackId only ever writes values
	 * other than -1.
	 */
	static int feedbackId = -1;
	
	WebView webView;
	
	CheckManager checkManager;
	
	private String contactInfo;
	private String feedbackText;
	private String feedbackType;
	
	private Handler handler = new FeedbackHandler(this);	
	
	/**
	 * Only a real ID starts the log checks; -1 is logged and nothing runs.
	 */
	void handleFeedbackId(int feedbackId) {
		if (feedbackId != -1) {
			FeedbackActivity.feedbackId = feedbackId;
			runChecks();
		} else {
			AppLog.error("can not get a feedback ID");
		}
	}

	LogCallback uploadCallback = new FeedbackUploadCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		checkManager = CheckManager.getInstance(this);
		initWebView();
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page script can call this activity's @JavascriptInterface methods, such as sendFeedback,
		// as window.external.
		webView.addJavascriptInterface(this, "external");
		webView.loadUrl("http://app.feedback.example/web/yjfk_white");
		webView.setWebViewClient(new FeedbackWebViewClient(this));
	}
	
	private FeedbackRequest buildFeedbackRequest() {
		FeedbackRequest request = new FeedbackRequest();
		request.setFeedbackText(feedbackText);
		request.setContactInfo(contactInfo);
		request.setDeviceId(DataFacade.getDeviceId(this));
		request.setFeedbackType(feedbackType);
		request.setUserName(UserPrefs.getUsername(this));
		request.setVip(com.jalvatia.v4.login2.LoginUtils.isVip(this));
		request.setUuid(UuidStore.getInstance(this).getUuid());
		return request;
	}
	
	/**
	 * 页面提交: 反馈类型, 内容和联系方式
	 */
	@JavascriptInterface
	public void sendFeedback(String type, String text, String contact) {
		// Bridge calls run on a background thread, so the values are kept in fields and the
		// request is built on the UI thread by submitFeedback.
		feedbackType = type;
		feedbackText = text;
		contactInfo = contact;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submitFeedback();
			}
		});
	}

	/**
	 * 提交意见
	 */
	final void submitFeedback() {
		FeedbackRequest request = buildFeedbackRequest();
		new FeedbackTask(this, this).execute(request);
		hideKeyboard();
		Toast.makeText(this, getResources().getString(R.string.andfwk_feedbacksuccess), Toast.LENGTH_SHORT).show();
		// The toast and finish happen right after execute is called; neither waits for the
		// upload's result.
		finish();
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (inputMethodManager != null)
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Five log units are checked; the CancelFlag is local, so nothing in this class can cancel the
	 * run.
	 */
	void runChecks() {
		LogUnit[] units = new LogUnit[] {
			LogUnit.UNIT_COMMON,
			LogUnit.UNIT_SERVER_RECOMMEND,
			LogUnit.UNIT_SERVER_LIST,
			LogUnit.UNIT_PLAYER,
			LogUnit.UNIT_SDK
			};
		CancelFlag cancelFlag = new CancelFlag();
		checkManager.runChecks(units, uploadCallback, cancelFlag);
	}

}
