/*
 * Sign-in page for the Shanghai flow. onCreate loads the KA address, and onUrlLoading intercepts
 * any navigation whose lowercased address starts with a fixed billing prefix, handing it to
 * NumberRequestTask on a background executor. The task's message reaches ShangHaiUnicomHandler,
 * which finishes the activity.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * 上海联通的登录页面响应
 */
public class ShangHaiUnicomNew extends OAuthActivity {

	/**
	 * Created on the main thread, so the background task's messages are handled there.
	 */
	Handler handler = new ShangHaiUnicomHandler(this);
	/**
	 * Set on the first intercepted navigation and never cleared, so only one number request runs
	 * per activity.
	 */
	private boolean requesting;

	private void startNumberRequest(String url) {
		if (!requesting) {
			requesting = true;
			BackgroundExecutor.submit(new NumberRequestTask(this, url));
		}
	}

	@Override
	protected boolean onUrlLoading(String url) {
		AppLog.error(url+ " ~~~----");
		boolean result = false;
		if (!TextUtils.isEmpty(url)){
			// Lowercasing makes the prefix match case-insensitive; a match returns true, which
			// reports the navigation as handled.
			if (url.toLowerCase().startsWith("http://billing.uc.pptv.com/cusp")){
				result = true;
				startNumberRequest(url);
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(getString(R.string.unicom_sms_login_title));
		loadUrl(UnicomCache.getWapUrlKA(this));
	}
}
