package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.jalvatia.v4.share.WeiboShare;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * Binds the Sina Weibo account: first through the Weibo app's single sign-on service
 * (SinaSsoConnection starts its sign-in screen), else through the SDK's SsoHandler. Either way
 * WeiboAuthCallback saves the uid and token into session.
 */
class SsoLoginCoordinator {
	static final int REQUEST_SSO = 32973;

	/** The Weibo app's sign-in activity, as its SSO service names it. */
	static String packageName;
	static String activityName;

	final Activity owner;

	final WeiboShare session;

	final ServiceConnection connection = new SinaSsoConnection(this);

	private SsoHandler ssoHandler;

	private boolean bound;

	SsoLoginCoordinator(Activity owner) {
		this.owner = owner;
		this.session = new WeiboShare(owner);
	}

	void login() {
		Intent intent = new Intent("com.sina.weibo.remotessoservice");
		intent.setPackage("com.sina.weibo");
		try {
			bound = owner.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			bound = false;
		}
		if (!bound) {
			ssoHandler = new SsoHandler(owner, Weibo.getInstance(Weibo.app_key, Weibo.redirecturl));
			ssoHandler.authorize(new WeiboAuthCallback(this));
		}
	}

	/**
	 * Starts the Weibo app's sign-in activity for a result; false when it can't be started.
	 */
	boolean bindRemoteService(Activity activity, String appKey, String[] permissions,
			ServiceConnection conn) {
		Intent intent = new Intent();
		intent.setClassName(packageName, activityName);
		intent.putExtra("appKey", appKey);
		intent.putExtra("redirectUri", Weibo.redirecturl);
		if (permissions.length > 0) {
			intent.putExtra("scope", TextUtils.join(",", permissions));
		}
		try {
			activity.startActivityForResult(intent, REQUEST_SSO);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	void unbind() {
		if (bound) {
			bound = false;
			owner.getApplicationContext().unbindService(connection);
		}
	}

	/**
	 * The sign-in screen's result: the Weibo app's extras (uid, access_token, expires_in) go to
	 * WeiboAuthCallback, the SDK's to its SsoHandler.
	 */
	void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SSO) {
			return;
		}
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		} else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			new WeiboAuthCallback(this).onComplete(data.getExtras());
		}
	}
}
