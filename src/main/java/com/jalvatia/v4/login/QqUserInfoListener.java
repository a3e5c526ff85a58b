/*
 * Handles the QQ simple user info request. On success it reads the profile picture URL and
 * nickname from the JSON reply, builds a ThirdPartyUser with the stored openId, and hands it to
 * QqLogin.runLogin. Each kind of failure is passed unchanged to the LoginCallback's onError.
 */
package com.jalvatia.v4.login;

import com.zalnera.android.util.AppLog;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IRequestListener {
	private LoginCallback callback;
	private String scope;
	private boolean needsAuth;
	final QqLogin qqLogin;

	public QqUserInfoListener(QqLogin qqLogin, String scope,
			boolean needsAuth, LoginCallback callback) {
		this.qqLogin = qqLogin;
		this.scope = "all";
		this.scope = scope;
		this.needsAuth = needsAuth;
		this.callback = callback;
	}

	/**
	 * optString yields an empty string for a missing key, so a reply without a picture or nickname
	 * still goes on to registration with empty fields.
	 */
	public void onComplete(JSONObject response, Object state) {
		AppLog.debug(response.toString());
		String iconurl = response.optString("figureurl_qq_1");
		String nick = response.optString("nickname");

		AppLog.debug("Alex : QQ get user info complete!");
		// runLogin logs and returns without logging in when the activity is null.
		qqLogin.runLogin(qqLogin.activity, new ThirdPartyUser("qq", qqLogin.openId, iconurl, nick), callback);
	}

	/**
	 * Each failure handler passes the raw exception, so the callback can see which kind occurred.
	 */
	public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		callback.onError(e);
	}

	public void onUnknowException(Exception e, Object state) {
		callback.onError(e);
	}

	public void onNetworkUnavailableException(
			NetworkUnavailableException e, Object state) {
		callback.onError(e);
	}

	public void onIOException(IOException e, Object state) {
		callback.onError(e);
	}

	public void onHttpStatusException(HttpStatusException e, Object state) {
		callback.onError(e);
	}

	public void onConnectTimeoutException(
			ConnectTimeoutException e, Object state) {
		callback.onError(e);
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		callback.onError(e);
	}

	public void onJSONException(JSONException e, Object state) {
		callback.onError(e);
	}

}
