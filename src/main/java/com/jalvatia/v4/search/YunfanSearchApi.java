/*
 * Searches the Yunfan video API over HTTP GET and turns the results into AlbumItem entries whose
 * episode maps hold qvod links keyed by episode number. search fetches a results page through
 * fetchSearchPage and httpGet, then parses each entry's fields and playlinks according to its cat
 * value. For cats 2, 3 and 4 it merges in a fuller episode list from fetchEpisodes. One shared
 * instance keeps currentPage between calls, so the page requested depends on earlier searches, not
 * only on the arguments.
 */
package com.jalvatia.v4.search;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.media.AlbumItem;
import com.jalvatia.v4.media.MediaItem;
import com.jalvatia.v4.media.MediaPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云帆搜索接口
 */
public class YunfanSearchApi {
	/**
	 * Created lazily by getInstance, so its currentPage is shared by every caller.
	 */
	private static YunfanSearchApi instance;
	/**
	 * startPage is the first page number requested; currentPage holds the page number that the
	 * last parsed response reported.
	 */
	private int startPage = 1, currentPage = 1;
	
	private YunfanSearchApi() {
		
	}
	
	public static YunfanSearchApi getInstance() {
		if (instance == null) {
			instance = new YunfanSearchApi();
		}
		return instance;
	}
	
	/**
	 * Returns the body only for HTTP 200 with an entity. Any other status, or any exception
	 * (including the 5-second connect or read timeouts), gives null. The connection manager is
	 * shut down in finally, so each call's client is released whatever the outcome.
	 */
	private String httpGet(String url) {
		String result = null;
		HttpClient client = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			client = new DefaultHttpClient(httpParameters);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	private TreeMap<Integer,String> fetchEpisodes(String id, String cat) {
		TreeMap<Integer,String> map = null;
		String url = null;
		// Only cat values 2, 3 and 4 have an episode endpoint; for any other value no request is
		// made and null comes back.
		if ("2".equals(cat)) {
			url = "http://www.yunfan.com/api/dianshi/?id=" + id;
		} else if ("3".equals(cat)) {
			url = "http://www.yunfan.com/api/zongyi/?id=" + id;
		} else if ("4".equals(cat)) {
			url = "http://www.yunfan.com/api/dongman/?id=" + id;
		}
		if (!TextUtils.isEmpty(url)) {
			String response = httpGet(url);
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject result = new JSONObject(response);
					// Null means the request or parse failed or the reply lacked allepisode.qvod;
					// an empty map means qvod existed but had no keys.
					if (result != null && result.has("allepisode")) {
						result = result.getJSONObject("allepisode");
						if (result.has("qvod")) {
							map = new TreeMap<Integer,String>();
							JSONObject episodes = result.getJSONObject("qvod");
							Iterator iterator = episodes.keys();
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								// Keys must parse as integers. Otherwise a NumberFormatException
								// escapes this method, since only JSONException is caught.
								map.put(Integer.parseInt(key), episodes.get(key).toString());
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
	
	private String fetchSearchPage(String keyword, int page, int pageSize) {
		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpGet("http://www.yunfan.com/api/search/?q=" + keyword + "&p=" + page);
	}

	public MediaPage search(String keyword, int page, int pageSize) {
		// The page argument only signals a fresh search: 0 requests startPage, and any other value
		// requests currentPage + 1. For example, search(k, 0, n) asks for p=1; if the reply says
		// page 1, a following search(k, 7, n) asks for p=2.
		page = page == 0 ? startPage : currentPage + 1;
		
		MediaPage data = null;
		String response = fetchSearchPage(keyword, page, pageSize);
		if (response != null) {
			data = new MediaPage();
			try {
				JSONObject result = new JSONObject(response);
				data.setTotal(Integer.parseInt(result.get("long_total").toString()));
				// currentPage is updated before the items are parsed, so a later JSONException
				// still leaves the page advanced even though null is returned.
				currentPage = Integer.parseInt(result.get("page").toString());
				// With a zero total or no long_result, the page is returned with its total but
				// without items set.
				if (data.getTotal() > 0 && result.has("long_result")) {
					JSONArray array = result.getJSONArray("long_result");
					ArrayList<MediaItem> items = new ArrayList<MediaItem>();
					for (int index = 0; index < array.length(); index ++) {
						AlbumItem item = new AlbumItem();
						JSONObject json = array.getJSONObject(index);
						item.setTitleText(json.get("id").toString());
						item.setArtist(json.get("title").toString());
						item.setYear(json.get("area").toString());
						item.setDesc(json.get("cover").toString());
						item.setCategory(json.get("year").toString());
						
						JSONArray categories = json.getJSONArray("category");
						String[] cats = new String[categories.length()];
						for (int i = 0; i < categories.length(); i++) {
							cats[i] = categories.getString(i);
						}
						item.setCast(cats);
						JSONArray actors = json.getJSONArray("actor");
						String[] ags = new String[actors.length()];
						for (int i = 0; i < actors.length(); i++) {
							ags[i] = actors.getString(i);
						}
						item.setTags(ags);
						
						String cat = json.get("cat").toString();
						// cat 1 has a single link, read from playlinks.1.qvod and stored under
						// episode 0.
						if ("1".equals(cat)) {
							json = json.getJSONObject("playlinks").getJSONObject("1");
							if (json.has("qvod")) {
								TreeMap<Integer,String> episodes = new TreeMap<Integer,String>();
								episodes.put(0, json.get("qvod").toString());
								item.setEpisodes(episodes);
							}
						} else if ("2".equals(cat) || "4".equals(cat)) {
							// Cats 2 and 4 give an object keyed by episode number. Entries from
							// fetchEpisodes are added only for episodes not already present, so
							// the search result's own links win on duplicates.
							json = json.getJSONObject("playlinks");
							if (json.has("qvod")) {
								json = json.getJSONObject("qvod");
								TreeMap<Integer,String> episodes = new TreeMap<Integer,String>();
								Iterator iterator = json.keys();
								while (iterator.hasNext()) {
									String key = iterator.next().toString();
									episodes.put(Integer.parseInt(key), json.get(key).toString());
								}
								item.setEpisodes(episodes);
								TreeMap<Integer,String> map = fetchEpisodes(item.getTitleText(), cat);
								if (map != null) {
									for (int episode : map.keySet()) {
										if (!item.getEpisodes().containsKey(episode)) {
											item.getEpisodes().put(episode, map.get(episode));
										}
									}
								} else {
									AppLog.error("QVOD->get all episodes failed: " + item.getTitleText());
								}
							}
						} else if ("3".equals(cat)) {
							json = json.getJSONObject("playlinks");
							if (json.has("qvod")) {
								TreeMap<Integer,String> episodes = new TreeMap<Integer,String>();
								JSONArray links = json.getJSONArray("qvod");
								for (int i = 0; links != null && i < links.length(); i++) {
									episodes.put(i + 1, links.getJSONObject(i).get("url").toString());
								}
								item.setEpisodes(episodes);
								TreeMap<Integer,String> map = fetchEpisodes(item.getTitleText(), cat);
								if (map != null) {
									for (int episode : map.keySet()) {
										if (!item.getEpisodes().containsKey(episode)) {
											item.getEpisodes().put(episode, map.get(episode));
										}
									}
								} else {
									AppLog.error("QVOD->get all episodes failed: " + item.getTitleText());
								}
							}
						}
						
						if (!TextUtils.isEmpty(item.getUrl())) {
							items.add(item);
						}
					}
					data.setItems(items);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// One malformed entry anywhere discards the whole page, not just that entry.
				data = null;
			}
		}
		return data;
	}
}
