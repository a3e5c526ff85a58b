// Stand-in for the Sina Weibo SDK's single sign-on (com.weibo.sdk.android.sso.SsoHandler). Weibo
// sign-in is a service outside this machine: authorize reports a WeiboException to the listener.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

public class SsoHandler {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
			}
		});
	}

	/** The sign-in activity's result: no sign-in activity is ever started, so none is ours. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
