/*
 * Queries a 360 video search endpoint by form POST and turns its JSON reply into a MediaPage.
 * search sends the request, and parseResponse reads totalRows and hands the result array to
 * parseItems. parseItems builds one VideoItem per entry through parseItem, and parseCategory fills
 * each item's source from its act object. Any failure along the way ends in a null page rather
 * than an exception.
 */
package com.jalvatia.v4.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.media.MediaItem;
import com.jalvatia.v4.media.MediaPage;
import com.jalvatia.v4.media.MediaSource;
import com.jalvatia.v4.media.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 360搜索接口
 */
public class Search360Api {
	/**
	 * 解析搜索结果
	 * @param content 返回内容
	 * @return 媒体列表
	 */
	private MediaPage parseResponse(String content) {
		MediaPage data = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				MediaPage page = new MediaPage();
				page.setTotal(json.optInt("totalRows"));
				// A missing result array makes parseItems throw on length(). The catch below turns
				// that into a null page, even though the total had already been read.
				page.setItems(parseItems(json.optJSONArray("result")));
				data = page;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	private VideoItem parseItem(JSONObject json) {
		VideoItem item = new VideoItem();
		item.setId(json.optString("cover"));
		item.setName(json.optString("title"));
		item.setSource(parseCategory(json.optJSONObject("act")));
		item.setCover(json.optString("year"));
		item.setDuration(json.optString("area"));
		item.setSubtitle(json.optString("tag"));
		item.setUrl(json.optString("mUrl"));
		return item;
	}
	
	private ArrayList<MediaItem> parseItems(JSONArray json) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		int length = json.length();
		for (int i = 0; i < length; ++i) {
			list.add(parseItem(json.optJSONObject(i)));
		}
		return list;
	}
	
	private MediaSource parseCategory(JSONObject json) {
		// A missing act object leaves the item's source null. A present act object always gets a
		// urls list, which is empty when list is absent.
		if (json == null) {
			return null;
		}
    	MediaSource category = new MediaSource();
		category.setHost(json.optString("name"));
		ArrayList<String> array = new ArrayList<String>(); 
		JSONArray urls = json.optJSONArray("list");
		if (urls != null) {
			int length = urls.length();
			for (int i = 0; i < length; i++) {
				array.add(urls.optString(i));
			}
		}
		category.setUrls(array);
    	return category;
    }
	
	public MediaPage search(String keyword, int page, int pageSize) {
		MediaPage data = null;
		try {
			final Bundle params = new Bundle();
			params.putString("partner", "YOUR_PARTNER_ID");
			params.putString("method", "searchlong");
			params.putString("kw", keyword);
			// page is sent as start exactly as given, with no conversion to an item offset.
			params.putString("start", Integer.toString(page));
			params.putString("count", Integer.toString(pageSize));
			data = parseResponse(HttpUtils.postForm("http://so.v.360.cn/api.php", params).getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
