/*
 * Signs and sends a search request to a UC TV search endpoint, then parses the long-list part of
 * the JSON reply into a MediaPage of ShortItem entries. search computes a timestamp and a token
 * with sign, posts the form, and passes the body to parseResponse. parseResponse reads long_total
 * and reads long_list through parseItems and parseItem.
 */
package com.jalvatia.v4.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.Md5Utils;
import com.jalvatia.v4.media.MediaItem;
import com.jalvatia.v4.media.MediaPage;
import com.jalvatia.v4.media.ShortItem;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UC搜索接口
 */
public class UcSearchApi {
	/**
	 * 解析搜索结果
	 */
	private MediaPage parseResponse(String content) {
		MediaPage data = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				MediaPage page = new MediaPage();
				page.setTotal(json.optInt("long_total"));
				page.setItems(parseItems(json.optJSONArray("long_list")));
				data = page;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	private ShortItem parseItem(JSONObject json) {
		ShortItem item = new ShortItem();
		item.setId(json.optString("cover"));
		item.setName(json.optString("title"));
		item.setCover(json.optString("act"));
		item.setDuration(json.optString("year"));
		item.setSubtitle(json.optString("area"));
		item.setTime(json.optString("sub_catName"));
		item.setUrl(json.optString("link"));
		return item;
	}
	
	private String sign(String query, String ts, String cp, String platform) {
		// The token is a double MD5. The first digest covers query, ts, cp and platform
		// concatenated in that order, and the second covers that digest plus a fixed salt. The
		// same four values must therefore be posted unchanged as form fields.
		String token = Md5Utils.md5(query + ts + cp + platform);
		token = Md5Utils.md5(token + "YOUR_SIGN_SALT");
		return token;
	}
	
	private ArrayList<MediaItem> parseItems(JSONArray json) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		int length = json.length();
		for (int i = 0; i < length; ++i) {
			list.add(parseItem(json.optJSONObject(i)));
		}
		return list;
	}
	
	public MediaPage search(String keyword, int page, int pageSize) {
		// This is seconds since the epoch, not milliseconds, and the same string is both signed
		// and sent.
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		// The keyword is URL-encoded before signing, so the token covers the encoded form that is
		// also posted as query.
		keyword = URLEncoder.encode(keyword);
		String cp = "YOUR_PARTNER_ID";
		String platform = "1";
		String token = sign(keyword, ts, cp, platform);
		
		final Bundle params = new Bundle();
		params.putString("query", keyword);
		params.putString("ts", ts);
		params.putString("cp", cp);
		params.putString("platform", platform);
		params.putString("long_start", Integer.toString(page));
		params.putString("long_count", Integer.toString(pageSize));
		// ugc_count is zero, and parseResponse reads only the long_* fields anyway.
		params.putString("ugc_start", "0");
		params.putString("ugc_count", "0");
		params.putString("token", token);
		return parseResponse(HttpUtils.postForm("http://tv.uc.cn/search_api.php", params).getData());
	}
}
