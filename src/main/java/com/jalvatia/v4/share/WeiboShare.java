/*
 * Links an account on the Weibo service and calls its REST API with the resulting token.
 * getRequestUrl opens the authorize page, isCallbackUrl spots the redirect to getScheme, and
 * handleRedirect (or saveToken) checks the uid and token through verifyUser before writing them to
 * the "sina_token2" preferences. getPage, searchPage and login then send getAccessToken as the
 * access_token form field. verifyUser also stores the account's screen name through saveUserId,
 * and getPage sends that value back as screen_name, so getPage depends on a verified login.
 */
package com.jalvatia.v4.share;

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
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShare extends OAuth20Provider {
	public WeiboShare(Context context) {
		this.context = context;
		// Only saveToken and handleRedirect write access_token and expires_in here;
		// uploadStatusWithPic reads expires_in back.
		this.prefs = context.getSharedPreferences("sina_token2", Context.MODE_PRIVATE);
	}

	/**
	 * Returns 200, which callers compare with HttpStatus.SC_OK, when users/show answers with JSON
	 * holding screen_name. It returns -1 for an empty body or a parse failure. The screen name is
	 * saved as a side effect.
	 */
	private int verifyUser(String token ,String id){
		Bundle bundle = new Bundle();
		bundle.putString("access_token", token);
		bundle.putString("uid", id);
		final String url = "https://api.weibo.com/2/users/show.json";
		final String res = HttpUtils.postForm(url, bundle).getData();
		AppLog.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)){
				final JSONObject response = new JSONObject(res);
				// An error body without screen_name makes getString throw, so it ends as -1.
				saveUserId(response.getString("screen_name"));
				return 200;
			}
		} catch (JSONException ex) {
			AppLog.error(ex.toString());
		}
		return -1;
	}
	
	@Override
	public ShareAtPage getPage(int page ,int cursor , int offset) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("screen_name", getUserId());
		bundle.putString("count", ""+page);
		bundle.putString("cursor", ""+cursor);
		final String url = "https://api.weibo.com/2/friendships/friends.json";
		final String res = HttpUtils.postForm(url, bundle).getData();
		AppLog.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)){
				final JSONObject response = new JSONObject(res);
				if (response.has("users")){
					int next_cursor;
					ShareAtPage result = new ShareAtPage();
					final JSONArray statuses = response.getJSONArray("users");
					for (int i = 0, n = statuses.length(); i < n; i++) {
						final JSONObject user = statuses.getJSONObject(i);
						final String id = user.getString("id");
						final String description = user.getString("screen_name");
						final String avatar = user.getString("profile_image_url");
						result.items.add(new PlatformAccount(id,description, avatar));
					}
					// hasMore is true only for a positive next_cursor; for example, next_cursor 0
					// gives hasMore false. Without the key, nextCursor and hasMore keep
					// ShareAtPage's defaults.
					if (response.has("next_cursor")){
						next_cursor = response.getInt("next_cursor");
						result.nextCursor = next_cursor;
						result.hasMore = next_cursor>0;
					}
					result.page = offset;
					return result;
				}
			}
		} catch (JSONException ex) {
			AppLog.error(ex.toString());
		}
		return null;
	}
	
	@Override
	public ShareAtPage searchPage(String q,int page,int cursor , int offset) {
		// A null or empty query falls back to the followed-users list, and cursor matters only on
		// that path.
		if (TextUtils.isEmpty(q))
			return getPage(page, cursor, offset);
		
		Bundle bundle = new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("q", q);
		bundle.putString("count", ""+page);
		bundle.putString("type", "0");
		final String url = "https://api.weibo.com/2/search/suggestions/at_users.json";
		final String res = HttpUtils.postForm(url, bundle).getData();
		AppLog.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)){
				// This endpoint answers with a bare JSON array, not an object.
				final JSONArray response = new JSONArray(res);
				ShareAtPage result = new ShareAtPage();
				for(int i = 0, n = response.length(); i < n; ++i) {
					final JSONObject user = response.getJSONObject(i);
					// Suggestions carry only a nickname, so the id is empty and no avatar is
					// passed.
					final String id = "";
					final String description = user.getString("nickname");
					result.items.add(new PlatformAccount(id,description));
				}
				// The whole suggestion list comes in one request, so there is never a next page.
				result.hasMore = false;
				result.page = offset;
				return result;
			}
		} catch (JSONException ex) {
			AppLog.error(ex.toString());
		}
		return null;
	}
	
	@Override
	public String getKey(PlatformAccount info) {
		return info.token;
	}
	
	@Override
	public String buildAuthUrl(String url){
		return url;
	}
	
	public void uploadStatusWithPic(String content,String picPath,RequestListener reqlistener){
		final String accessToken = getAccessToken();
		// If expires_in was never saved, the SDK token gets "0" as its expiry; the upload result
		// reaches reqlistener.
		Oauth2AccessToken token = new Oauth2AccessToken(accessToken, prefs.getString("expires_in", "0"));
    	StatusesAPI api = new StatusesAPI(token);
    	api.upload(content, picPath, "", "", reqlistener);
	}
	
	public boolean saveToken(String id, String token ,String expires_in){
		// Nothing is written unless both values are non-empty and verifyUser succeeds, so a stored
		// token has always passed users/show.
		if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)){
			int ret = verifyUser(token, id);
			if (ret == HttpStatus.SC_OK) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("access_token", token);
				editor.putString("expires_in", expires_in);
				// commit writes synchronously, so getAccessToken sees the new token as soon as
				// this returns true.
				editor.commit();
				return true;
			} 
		}
		return false;
	}
	
	@Override
	public String getScheme() {
		// The same string is encoded as redirect_uri in getRequestUrl and used as the prefix in
		// isCallbackUrl; the three must stay identical.
		return "https://api.weibo.com/oauth2/default.html";
	}

	@Override
	public boolean handleRedirect(String res) {
		AppLog.error("code received");
		// Reads uid, access_token and expires_in from the redirect URL's parameters.
		Bundle bundle = HttpUtil.parseUrl(res);
		String id = bundle.getString("uid");
		String token = bundle.getString("access_token");
		if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)){
			int ret = verifyUser(token, id);

			if (ret == HttpStatus.SC_OK) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("access_token", token);
				editor.putString("expires_in", bundle.getString("expires_in"));
				editor.commit();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int authenticate(String id, String token) {
		return -1;
	}

	@Override
	public int login(String message, String filePath) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("status", message);
		try {
			final String res = HttpUtils.postFormInBody("https://api.weibo.com/2/statuses/update.json", bundle).getData();
			AppLog.error(res);
			final JSONObject response = new JSONObject(res);
			if (response.has("id")) {
				return HttpStatus.SC_OK;
			}
			if (response.has("error_code")) {
				int code = response.getInt("error_code");
				if(code == 20019){
					return 4;
				}
				if(code == 21314 || code == 21315 || code == 21316 || code == 21317){
					return 3;
				}
			}
		} catch (JSONException ex) {
			AppLog.error("e.getMessage:"+ ex.getMessage());
		}
		return -1;
	}

	@Override
	public int getMaxLength() {
		return 140;
	}

	@Override
	public int getAppId() {
		return R.drawable.vod_share_weibo;
	}

	@Override
	public String getRequestUrl() {
		// response_type=token asks for the access token directly in the redirect, which
		// handleRedirect then parses.
		return "https://api.weibo.com/oauth2/authorize"+
				"?client_id="+"YOUR_WEIBO_APP_KEY"+
				"&response_type=token"+
				"&redirect_uri="+URLEncoder.encode(getScheme())+
				"&display=mobile";
	}

	@Override
	public boolean isCallbackUrl(String url) {
		return url.startsWith("https://api.weibo.com/oauth2/default.html");
	}

	@Override
	public String getContentId() {
		return context.getString(R.string.weibo);
	}

	/** Signed in with a token that is kept. */
	public boolean isBound() {
		return isLoggedIn() && !TextUtils.isEmpty(getAccessToken());
	}

	/** A token is kept, so calls can be made. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(getAccessToken());
	}

	@Override
	public int getStatusCode() {
		return HttpStatus.SC_OK;
	}
}
