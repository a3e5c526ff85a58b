/*
 * Signs in to Renren with the OAuth 2.0 implicit grant, then uses the REST server for the friend
 * list, status posts and photo upload fields. getRequestUrl gives the authorize page. When the
 * browser reaches the callback, handleRedirect reads the token from the URL with
 * HttpUtil.parseUrl, stores it and asks the server for the user's id. Every REST call starts from
 * restParams, which puts in the token getAccessToken returns at that moment.
 */
package com.jalvatia.codec;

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

import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Renren OAuth 2.0 provider: sign-in by the implicit grant, status and photo sharing and the
 * friend list through the REST server. The token is kept in the private "renren_token"
 * preferences.
 */
public class RenrenShare extends OAuth20Provider {
	/**
	 * Every REST method posts its form to this one address; the method name travels in the
	 * "method" field.
	 */
	private static final String REST = "https://api.renren.com/restserver.do";
	private static final String CALLBACK = "http://graph.renren.com/oauth/login_success.html";

	public RenrenShare(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("renren_token", Context.MODE_PRIVATE);
	}

	/**
	 * Fields that every REST call needs: the method name, API version 1.0, JSON replies and the
	 * current access token.
	 */
	private Bundle restParams(String method) {
		Bundle bundle = new Bundle();
		bundle.putString("method", method);
		bundle.putString("v", "1.0");
		bundle.putString("format", "JSON");
		bundle.putString("access_token", getAccessToken());
		return bundle;
	}

	/**
	 * The form fields of a photos.upload call; the photo itself goes in the multipart body.
	 */
	public Bundle buildPhotoUploadParams(String title, String filename, byte[] data, String link) {
		Bundle bundle = restParams("photos.upload");
		// The link, when given, follows the title after one space: title "Trip" and link L give
		// the caption "Trip L".
		bundle.putString("caption", link == null ? title : title + " " + link);
		return bundle;
	}

	@Override
	public ShareAtPage getPage(int pageSize, int pageIndex, int sort) {
		Bundle bundle = restParams("friends.getFriends");
		bundle.putString("count", "" + pageSize);
		// The server counts pages from 1 and the caller from 0, so pageIndex 0 sends page 1.
		bundle.putString("page", "" + (pageIndex + 1));
		try {
			String res = HttpUtils.postFormInBody(REST, bundle).getName();
			// The reply must be a bare JSON array; anything else throws, and the method returns
			// null.
			JSONArray users = new JSONArray(res);
			ShareAtPage result = new ShareAtPage();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				result.items.add(new PlatformAccount(user.optString("id"), user.optString("name"),
						user.optString("headurl")));
			}
			// A full page means there may be more: pageSize 20 with 20 friends gives true, and 13
			// friends gives false.
			result.hasMore = users.length() >= pageSize;
			result.page = pageIndex;
			return result;
		} catch (Exception e) {
			AppLog.error("renren friends: " + e);
			return null;
		}
	}

	/**
	 * Friends whose name holds the words, from the first page of the friend list.
	 */
	@Override
	public ShareAtPage searchPage(String search, int pageSize, int pageIndex, int sort) {
		// Only the page fetched for pageIndex is filtered. With no words, or when that fetch
		// fails, the page or null comes back unchanged.
		ShareAtPage all = getPage(pageSize, pageIndex, sort);
		if (all == null || TextUtils.isEmpty(search)) {
			return all;
		}
		ShareAtPage result = new ShareAtPage();
		for (PlatformAccount account : all.items) {
			// Keeps accounts whose token field contains the search text, matched case-sensitively;
			// hasMore is not set on this result.
			if (account.token != null && account.token.contains(search)) {
				result.items.add(account);
			}
		}
		result.page = pageIndex;
		return result;
	}

	@Override
	public String getKey(PlatformAccount account) {
		return account.token;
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
		// response_type=token makes the token come back in the redirect URL itself, where
		// handleRedirect reads it. The space-separated scope list is encoded, so its spaces become
		// "+".
		return "https://graph.renren.com/oauth/authorize?client_id=YOUR_RENREN_APP_KEY&response_type=token"
				+ "&scope=" + URLEncoder.encode("publish_feed photo_upload status_update read_user_friends")
				+ "&redirect_uri=" + URLEncoder.encode(CALLBACK) + "&display=touch";
	}

	/**
	 * Keeps the token of the redirect and the user it belongs to; false when there is none or
	 * the user cannot be read.
	 */
	@Override
	public boolean handleRedirect(String url) {
		Bundle values = HttpUtil.parseUrl(url);
		String token = values.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// The token is committed before the user lookup, so it stays stored even when that lookup
		// fails and the method returns false.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("access_token", token);
		editor.putString("expires_in", values.getString("expires_in"));
		editor.commit();
		try {
			String res = HttpUtils.postFormInBody(REST, restParams("users.getLoggedInUser")).getName();
			// The id is the "uid" of the JSON reply; a missing uid throws, and the method returns
			// false.
			saveUserId(new JSONObject(res).getString("uid"));
			return true;
		} catch (Exception e) {
			AppLog.error("renren user: " + e);
			return false;
		}
	}

	@Override
	public int authenticate(String id, String token) {
		// Sign-in goes only through the redirect, so this always answers -1.
		return -1;
	}

	/**
	 * Posts message as the user's status: 200 when done, -1 otherwise.
	 */
	@Override
	public int login(String contentId, String message) {
		Bundle bundle = restParams("status.set");
		bundle.putString("status", message);
		try {
			String res = HttpUtils.postFormInBody(REST, bundle).getName();
			// Success is a "result" of 1. A missing field reads as 0 and gives -1.
			return new JSONObject(res).optInt("result") == 1 ? HttpStatus.SC_OK : -1;
		} catch (Exception e) {
			AppLog.error("renren status: " + e);
			return -1;
		}
	}

	@Override
	public int getAppId() {
		return R.drawable.vod_share_renren;
	}

	@Override
	public String getContentId() {
		return context.getString(R.string.renren);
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
