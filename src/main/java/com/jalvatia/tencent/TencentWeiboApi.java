/*
 * Signs in to Tencent Weibo with the OAuth 2.0 implicit grant, then calls its open API to post,
 * list followed users and search users. handleRedirect takes the token, openid and openkey
 * straight from the redirect URL and stores them, with no further request. apiParams then sends
 * the stored openid and the token with every call. getPage and searchPage both go through
 * readUsers, which turns the reply's data.info array into accounts.
 */
package com.jalvatia.tencent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuth20Provider;
import com.zalnera.androidphone.ui.share.PlatformAccount;
import com.zalnera.androidphone.ui.share.ShareAtPage;
import com.jalvatia.codec.HttpUtil;

import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tencent Weibo OAuth 2.0 provider: sign-in by the implicit grant, posting and the followed
 * users. Token, openid and openkey are kept in the private "tencent_token" preferences.
 */
public class TencentWeiboApi extends OAuth20Provider {
	/**
	 * Base of every call: readUsers and login append the method path, such as "friends/idollist"
	 * or "t/add".
	 */
	private static final String API = "https://open.t.qq.com/api/";
	private static final String CALLBACK = "http://open.t.qq.com/oauth2/success.html";
	private static final String APP_KEY = "YOUR_TENCENT_APP_KEY";

	public TencentWeiboApi(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("tencent_token", Context.MODE_PRIVATE);
	}

	/** Signed in with a token that is kept. */
	public boolean isBound() {
		// Needs both the superclass's logged-in state and a token that is not empty.
		return isLoggedIn() && !TextUtils.isEmpty(getAccessToken());
	}

	/**
	 * Fields sent with every call. openid is empty until a redirect has stored one, and clientip
	 * is a fixed loopback address.
	 */
	private Bundle apiParams() {
		Bundle bundle = new Bundle();
		bundle.putString("format", "json");
		bundle.putString("oauth_consumer_key", APP_KEY);
		bundle.putString("access_token", getAccessToken());
		bundle.putString("openid", prefs.getString("openid", ""));
		bundle.putString("clientip", "127.0.0.1");
		bundle.putString("oauth_version", "2.a");
		bundle.putString("scope", "all");
		return bundle;
	}

	/**
	 * The "data.info" users of a reply as accounts (name, nick, head), or null.
	 */
	private ShareAtPage readUsers(String api, Bundle bundle, int pageIndex) {
		try {
			String res = HttpUtils.postFormInBody(API + api, bundle).getName();
			JSONObject data = new JSONObject(res).optJSONObject("data");
			ShareAtPage result = new ShareAtPage();
			// A missing data object or info array gives an empty page, not null. Null comes only
			// from a failed request or unreadable JSON.
			JSONArray users = data == null ? null : data.optJSONArray("info");
			for (int i = 0; users != null && i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				result.items.add(new PlatformAccount(user.optString("name"), user.optString("nick"),
						user.optString("head")));
			}
			// A hasnext of 0 means more pages follow. When data or hasnext is missing, the page
			// counts as the last one.
			result.hasMore = data != null && data.optInt("hasnext", 1) == 0;
			result.page = pageIndex;
			return result;
		} catch (Exception e) {
			AppLog.error("tencent " + api + ": " + e);
			return null;
		}
	}

	@Override
	public ShareAtPage getPage(int pageSize, int pageIndex, int sort) {
		Bundle bundle = apiParams();
		bundle.putString("reqnum", "" + pageSize);
		// The API takes an offset, not a page number: pageIndex 2 with pageSize 20 starts at 40.
		bundle.putString("startindex", "" + pageIndex * pageSize);
		return readUsers("friends/idollist", bundle, pageIndex);
	}

	@Override
	public ShareAtPage searchPage(String search, int pageSize, int pageIndex, int sort) {
		// With no words, the plain followed-user list is returned instead.
		if (TextUtils.isEmpty(search)) {
			return getPage(pageSize, pageIndex, sort);
		}
		Bundle bundle = apiParams();
		bundle.putString("keyword", search);
		bundle.putString("pagesize", "" + pageSize);
		// Search pages count from 1, so pageIndex 0 sends page 1.
		bundle.putString("page", "" + (pageIndex + 1));
		return readUsers("search/user", bundle, pageIndex);
	}

	/** A mention is the account's name. */
	@Override
	public String getKey(PlatformAccount account) {
		return account.platform;
	}

	@Override
	public String getScheme() {
		return CALLBACK;
	}

	@Override
	public String buildAuthUrl(String callback) {
		return callback;
	}

	@Override
	public String getRequestUrl() {
		// response_type=token returns the token in the redirect URL itself, where handleRedirect
		// reads it.
		return "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + APP_KEY
				+ "&response_type=token&redirect_uri=" + URLEncoder.encode(CALLBACK) + "&wap=2";
	}

	/**
	 * Keeps the token, openid and openkey of the redirect, and the user's name as its id; false
	 * when the redirect has no token.
	 */
	@Override
	public boolean handleRedirect(String url) {
		Bundle values = HttpUtil.parseUrl(url);
		String token = values.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("access_token", token);
		editor.putString("expires_in", values.getString("expires_in"));
		editor.putString("openid", values.getString("openid"));
		editor.putString("openkey", values.getString("openkey"));
		editor.commit();
		// The id is the redirect's name, or its openid when the name is empty.
		saveUserId(TextUtils.isEmpty(values.getString("name")) ? values.getString("openid") : values.getString("name"));
		return true;
	}

	@Override
	public int authenticate(String id, String token) {
		// Sign-in goes only through the redirect, so this always answers -1.
		return -1;
	}

	/**
	 * Posts message: 200 when done, 4 for a repeated post, -1 otherwise.
	 */
	@Override
	public int login(String contentId, String message) {
		Bundle bundle = apiParams();
		bundle.putString("content", message);
		try {
			JSONObject response = new JSONObject(HttpUtils.postFormInBody(API + "t/add", bundle).getName());
			// A reply without "ret" counts as a failure.
			int ret = response.optInt("ret", -1);
			if (ret == 0) {
				return HttpStatus.SC_OK;
			}
			// errcode 13 maps to 4, which the method comment calls a repeated post; any other
			// error gives -1.
			return response.optInt("errcode") == 13 ? 4 : -1;
		} catch (Exception e) {
			AppLog.error("tencent post: " + e);
			return -1;
		}
	}

	@Override
	public int getAppId() {
		return R.drawable.tencent_iweibo_logo_48;
	}

	@Override
	public String getContentId() {
		return context.getString(R.string.tencent_weibo);
	}

	@Override
	public int getMaxLength() {
		return 140;
	}

	@Override
	public int getStatusCode() {
		return HttpStatus.SC_OK;
	}
}
