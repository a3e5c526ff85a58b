/*
 * Turns a page or media URL into playable stream URLs by combining local HTTP fetches with a
 * remote parse service. resolvePlayUrl fetches the URL, and when the response is text it hands the
 * body to requestPlayUrl. requestPlayUrl posts the body to the service and may fetch the URL the
 * service returns and recurse with a step id. queryPlayList posts device and item data and follows
 * the reply's "next": "query" means fetch each listed API URL and post the results back
 * recursively, and "play" means build MiniPlayInfo lists. A false result falls back to scraping
 * video tags from the page.
 */
package com.jalvatia.v4.playback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.stream.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放地址解析器
 * 
 */
public class PlayUrlParser {

	/**
	 * 
	 * @param context
	 * @param extId
	 * @param site
	 * @param channel
	 * @param platform
	 * @param originalUrl
	 * @param listener
	 * @param ft
	 * @param playType 0 mp4, 1 m3u8
	 * @return
	 */
	public static String resolvePlayUrl(Context context,String extId,int site,String channel,String platform,String originalUrl,ParseListener listener,int ft,int playType) {

		// A null listener is replaced so the error calls below need no null checks; the
		// replacement discards every code.
		ParseListener l = listener == null ? new IgnoringErrorListener() : listener;

		// A new client is made for each call; the finally block shuts its connection manager down
		// on every exit, including the early returns.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams params = httpClient.getParams();
			// Connect and read timeouts are both 30 seconds (30 * 1000 ms).
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			HttpGet request = new HttpGet(originalUrl);
			request.setHeader("User-Agent", NetworkUtil.userAgent);
			HttpResponse response = httpClient.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			// Statuses 200 through 300 inclusive are accepted; any other status reports 103 and
			// returns null instead of the original URL.
			if (statusCode >= 200 && statusCode <= 300) {
				final HttpEntity entity = response.getEntity();
				final Header contentType = entity.getContentType();
				final String contentTypeValue = contentType == null ? null : contentType.getValue();
				// Only text bodies go to the service, and text/plain only when playType is 0
				// (mp4). Example: "text/html; charset=utf-8" is forwarded for either playType,
				// while "text/plain" with playType 1 is not. A body that is skipped falls through,
				// and originalUrl itself is returned.
				if(contentTypeValue != null && contentTypeValue.contains("text")
						&& ( ! contentTypeValue.contains("text/plain") || playType==0)) {
					// extId is passed as requestPlayUrl's site parameter and site as its siteid;
					// step is null on this first round.
					String curl = requestPlayUrl(context, extId, site, channel, platform, null, EntityUtils.toString(entity, CHARSET), originalUrl, l, ft, playType);
					return curl;
				}
			} else {
				l.onError(103, "");
				AppLog.error(originalUrl + " failed: "+ response.getStatusLine());
				return null;
			}
		} catch (Exception e) {
			// A thrown exception reports 103 but, unlike a bad status, falls through to return
			// originalUrl.
			l.onError(103, "");
			AppLog.error(e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return originalUrl;
	}

	/**
	 * Runs one round of server-side parsing and returns one of three results. It returns
	 * originalUrl on an empty extid, an empty reply or an exception, null when result is false or
	 * a follow-up fetch gets a bad status, and otherwise the service's play URL. Recursion
	 * continues only while the service sets mayParse and the fetched page is exactly text/html.
	 */
	private static String requestPlayUrl(Context context, String site,int siteid, 
		String channel, String platform, 
		String step, 
		String data, String originalUrl, ParseListener listener, int ft, int playType) {
		String sv = DeviceUtils.getAppVersionName(context);
		String osv = Build.VERSION.RELEASE;
		String device = Build.MODEL;

		// Here site holds the external id; without it no request is made and 100 is reported.
		if (TextUtils.isEmpty(site)) {
			listener.onError(100, "");
			return originalUrl;
		}

		try {
			Bundle bundle = new Bundle();
			bundle.putString("device", device);
			bundle.putString("osv", osv);
			bundle.putString("sv", sv);
			bundle.putString("platform", platform);
			bundle.putString("channel", channel);
			bundle.putString("site", siteid+"");
			bundle.putString("extid", site);
			bundle.putString("step", step);
			// The fetched body and its URL go through DacService.encrypt before posting; the other
			// fields are sent as they are.
			bundle.putString("data", DacService.encrypt(data));
			bundle.putString("ver", "0");
			bundle.putString("url", DacService.encrypt(originalUrl));
			bundle.putString("ft", ft+"");


			// A playType other than 0 or 1 leaves playtype out of the request.
			if(playType == 0){
				bundle.putString("playtype", "mp4");
			}else if(playType == 1){
				bundle.putString("playtype", "m3u8");
			}
			

			String theResponse = HttpUtils.postFormInBody("http://api.video.example/moreapi", bundle).getData();

			if (TextUtils.isEmpty(theResponse)) {
				listener.onError(103, "");
				return originalUrl;
			}

			JSONObject json = new JSONObject(theResponse);

			// optBoolean gives false for a missing key, so an absent result counts as failure too.
			if (! json.optBoolean("result")) {
				listener.onError(106, "");
				return null;
			}

			boolean mayParse = json.optBoolean("mayParse");
			String playUrl = json.optString("m4u");
			String stepId = json.optString("step");

			HttpClient httpClient = null;
			// Without mayParse the service's m4u URL is final and is returned after the finally
			// block.
			if(mayParse) try {
				httpClient = new DefaultHttpClient();
				HttpParams params = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
				HttpConnectionParams.setSoTimeout(params, 30 * 1000);
				HttpGet request = new HttpGet(playUrl);
				// Extra request headers come from the reply's header object; parseHeaders returns
				// null when that object is missing.
				Map<String, String> headers = parseHeaders(json);
				if (headers != null && ! headers.isEmpty()) {
					for (Map.Entry<String, String> e : headers.entrySet()) {
						request.setHeader(e.getKey(), e.getValue());
					}
				}
				HttpResponse response = httpClient.execute(request);

				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode >= 200 && statusCode <= 300) {
					final HttpEntity entity = response.getEntity();
					// Only the exact value text/html continues the chain; any other type,
					// including one with a charset suffix, returns playUrl.
					if ("text/html".equals(entity.getContentType().getValue())) {
						// The recursion passes the new step id and the fetched page, with playUrl
						// as the URL the page came from.
						String curl = requestPlayUrl(context, site,siteid, channel, platform, 
								stepId, EntityUtils.toString(entity, CHARSET), playUrl, listener,ft, playType);
						return curl;
					}
				} else {
					listener.onError(103, "");
					AppLog.error(playUrl + " failed: "+ response.getStatusLine());
					return null;
				}
			} catch (Exception e) {
				// A failed fetch reports 103 yet still returns the service's playUrl after the
				// finally block.
				listener.onError(103, "");
				AppLog.error(e.getMessage());
			} finally {
				// httpClient stays null when mayParse is false, hence the check.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
			return playUrl;
		} catch (JSONException e) {
			// A malformed reply reports 106 and other failures report 103; both return
			// originalUrl.
			listener.onError(106, "");
			AppLog.error(e.getMessage());
		} catch(Exception e) {
			listener.onError(103, "");
			AppLog.error(e.getMessage());
		} 
		return originalUrl;
	}

	/**
	 * 解析播放列表
	 * @param originalUrl
	 * @param platform
	 * @param action
	 * @param listener
	 * @return
	 */
	public static ArrayList<MiniPlayInfo> queryPlayList(Context context,String originalUrl, String site,int siteid,int videoType,String channel,String platform, String action, ParseListener listener) {
		// Starts a query with empty step and data.
		return queryPlayList(context, originalUrl, site, siteid,videoType,channel,platform,action, "","", listener);
	}
	

	public static ArrayList<MiniPlayInfo> queryPlayList(Context context, String originalUrl, String site,int siteid,int videoType,String channel,String platform,String action,String step,String data, ParseListener listener) {
		// Uses the default service URL and no extra headers.
		return queryPlayList(context, originalUrl,site,siteid,videoType,channel,platform, action, step, data, listener, SERVER_URL, null);
	}



	/**
	 * Each call posts device info plus step and data to serverUrl, and the reply decides what
	 * happens next. It can ask for more data (next=query), deliver streams (next=play) or report
	 * failure (result false), which triggers scraping. It returns null when next is neither value
	 * or on any exception, which is only logged.
	 */
	public static ArrayList<MiniPlayInfo> queryPlayList(Context context, String originalUrl,String site,int siteid,int videoType,String channel, String platform, String action, String step, String data, ParseListener listener,
			String serverUrl, Map<String, String> headers) {
		ParseListener l = listener == null ? new NullErrorListener() : listener;
		
		String sv = DeviceUtils.getAppVersionName(context);
		String osv = Build.VERSION.RELEASE;
		// Unlike requestPlayUrl, this request also carries the MAC address and the stored device
		// UUID.
		String mac = NetworkUtil.getMacAddress(context);
		String device = Build.MODEL;
		ArrayList<MiniPlayInfo> playList = null;
		try {
			Bundle bundle = new Bundle();
			bundle.putString("device", device);
			bundle.putString("osv", osv);
			bundle.putString("sv", sv);
			bundle.putString("platform", platform);
			bundle.putString("channel", channel);
			bundle.putString("url", DacService.encrypt(originalUrl));
			bundle.putString("site", siteid+"");
			bundle.putString("extid", site);
			bundle.putString("action", action);
			bundle.putString("mac", mac);
			bundle.putString("imei", UuidStore.getInstance(context).getDeviceUuid());
			bundle.putString("step", step);
			// data is posted as given; the recursive call below passes it already encrypted.
			bundle.putString("data", data);
			bundle.putString("ver", "0");
			
			String theResponse = HttpUtils.postFormInBody(serverUrl, bundle).getData();
			// A null or non-JSON reply throws here and ends in the catch, returning null.
			JSONObject json = new JSONObject(theResponse);
			if (json.optBoolean("result")) {
				String next = json.optString("next");
				if ("query".equals(next)) {
					JSONArray queryarray = json.getJSONArray("query");
					JSONArray dataarray = new JSONArray();
					String parseurl = null;
					// The same reply headers are sent with every API fetch in the loop.
					Map<String, String> h = parseHeaders(json);
					// Each entry's apiurl is fetched and added as {url, data}, both encrypted, so
					// two entries give a two-element array. parseurl keeps only the last entry's
					// value.
					for (int i = 0; i < queryarray.length(); i++) {
						String apiurl = queryarray.getJSONObject(i).optString("apiurl");
						String d = HttpUtils.get(apiurl, null, 30000, true, h).getData();
						String encrypt = DacService.encrypt(d);
						parseurl = queryarray.getJSONObject(i).optString("parseurl");
						JSONObject queryjson = new JSONObject();
						queryjson.put("url", DacService.encrypt(apiurl));
						queryjson.put("data",encrypt);
						dataarray.put(queryjson);
					}
					String datastring = dataarray.toString();
					// If no entry supplied a parseurl, or the list was empty, the next round goes
					// back to the current server URL.
					if (TextUtils.isEmpty(parseurl))
						parseurl = serverUrl;
					// The recursion uses the reply's step, and getString throws if it is absent.
					// The encrypted array becomes data, and headers are reset to null.
					return queryPlayList(context, originalUrl, site,siteid,videoType,channel,platform,
							action, json.getString("step"),
							DacService.encrypt(datastring), l, parseurl, null);
				} else if ("play".equals(next)) {
					JSONObject playjson = json.getJSONObject("play");
					String defaulttype = playjson.optString("defaulttype");
					int defaultft = playjson.optInt("defaultft");
					int playertype = playjson.optInt("playertype");
					boolean mayParse = playjson.optBoolean("mayParse");
					String loggingurl = playjson.optString("parseurl");
					playList = new ArrayList<MiniPlayInfo>();
					List<MiniPlayInfo> m4uList = new ArrayList<MiniPlayInfo>();
					if (playjson.optJSONArray("m4u") != null) {
						// m4u entries get content type 0 and m3u entries type 1; all share the
						// reply's playertype and mayParse.
						m4uList.addAll(parseStreamList(playjson.getJSONArray("m4u"),0, playertype,mayParse, l,siteid, site));
					}
					List<MiniPlayInfo> m3uList = new ArrayList<MiniPlayInfo>();
					if (playjson.optJSONArray("m3u") != null) {
						m3uList.addAll(parseStreamList(playjson.getJSONArray("m3u"), 1,playertype,mayParse, l,siteid, site));
					}
					// "mp4" in any case puts mp4 streams ahead of m3u8; any other or missing
					// defaulttype puts m3u8 first.
					if ("mp4".equalsIgnoreCase(defaulttype)) {
						playList.addAll(m4uList);
						playList.addAll(m3uList);
					} else {
						playList.addAll(m3uList);
						playList.addAll(m4uList);
					}
				}
			} else {
				// On result false the page itself is scraped for video tags.
				playList = parseVideoTags(originalUrl, l,siteid,site);
			}
		} catch (Exception e) {
			AppLog.error("---parse error: " + e);
		}
		return playList;
	}

	/**
	 * Scrapes the page at originalUrl for the src of each video tag, then reports the first URL
	 * found to the upload endpoint.
	 */
	private static ArrayList<MiniPlayInfo> parseVideoTags(String originalUrl,ParseListener listener,int siteid,String site) {
		if (listener == null){
			listener = new QuietErrorListener();
		}
		ArrayList<MiniPlayInfo> playList = new ArrayList<MiniPlayInfo>();
		try {
			StringBuffer sb = new StringBuffer().append(HttpUtils.get(originalUrl, (String) null));
			// Each pass deletes everything before the next "<video" and takes the first src="..."
			// after it. It then deletes up to the buffer's first quote, which removes this tag's
			// marker so the next search finds the following tag.
			for(int videoStart = sb.indexOf("<video"); videoStart != -1; videoStart = sb.indexOf("<video")) {
				MiniPlayInfo parsedHref = new MiniPlayInfo();
				parsedHref.site = siteid;
				parsedHref.extId = site;
				sb.delete(0, videoStart);
				int srcStart = sb.indexOf("src=\"") + 5;
				int srcEnd = sb.indexOf("\"", srcStart);
				String src = sb.substring(srcStart, srcEnd);
				parsedHref.setPlayUrl(src);
				// The content type becomes 1 when the URL contains .m3u8 and otherwise stays at
				// the default 0.
				if (src.contains(".m3u8")){
					parsedHref.setContentType(1);
				}
				playList.add(parsedHref);
				sb.delete(0, sb.indexOf("\""));
			}

		} catch (Exception e) {
			// A failure reports 106 but keeps the entries parsed so far.
			listener.onError(106, "");
			AppLog.error(e.getMessage());
		}
		// Only the first scraped URL is reported, with an MD5 check value over the page URL, a
		// fixed salt string and the play URL.
		if(!playList.isEmpty()) {// 上报
			Bundle b = new Bundle();
			b.putString("weburl", originalUrl);
			String u = playList.get(0).getPlayUrl();
			b.putString("playurl", u);
			b.putString("check", Md5Utils.md5(originalUrl + "@CHECK_SALT_PLACEHOLDER@" + u));
			AppLog.debug("theResponse:"+HttpUtils.postFormInBody(UPLOAD_URL, b).getData());
		}
		return playList;
	}
	
	/**
	 * Maps each {ft, url} object to a MiniPlayInfo carrying the shared content type, player type,
	 * mayParse and source ids. A bad element reports 106 and stops the loop, returning the entries
	 * built so far; a null array gives an empty list.
	 */
	private static ArrayList<MiniPlayInfo> parseStreamList(JSONArray jsonArray, int contentType,int playerType,boolean mayParse, ParseListener listener,int siteid,String site) {
		if (listener == null) {
			listener = new SilentErrorListener();
		}
		ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					MiniPlayInfo info = new MiniPlayInfo();
					info.setFt(json.optString("ft"));
					info.setPlayUrl(json.optString("url"));
					info.setContentType(contentType);
					info.setPlayerType(playerType);
					info.mayParse = mayParse;
					info.site = siteid;
					info.extId = site;
					list.add(info);
				}
			} catch (Exception e) {
				listener.onError(106, "");
				AppLog.error(e.getMessage());
			}
		}
		return list;
	}
	
    /**
     * 获取列表页解析数据
     *
     * @param context
     * @param adItem
     * @param listener
     * @return
     */
	public static List<MiniPlayInfo> queryPlayListForItem(Context context, AdItem adItem,int siteId,String channel,String platform,String action, ParseListener listener) {
		// adItem.label serves as the page URL and adItem.region as the external id, with videoType
		// 0.
		List<MiniPlayInfo> infos = queryPlayList(context, adItem.label,adItem.region, siteId,0,channel,platform, action, listener);
		// Null and empty results both become null for the caller.
		if(infos==null || infos.size()<=0){
			return null;
		}
		return infos;
	}

	
	/**
	 * Builds a header map from the reply's header object, splitting each value at its first colon
	 * and ignoring the object's own keys. Example: "X-A: 1" gives name "X-A" and value " 1", with
	 * the space kept. Values without a colon are dropped, and a missing object gives null.
	 */
	private static Map<String, String> parseHeaders(JSONObject json) {
		try {
			JSONObject header = json.getJSONObject("header");
			Iterator<?> keys = header.keys();
			Map<String, String> map = new HashMap<String, String>();
			while (keys != null && keys.hasNext()) {
				String hl = header.getString("" + keys.next());
				int c = hl.indexOf(":");
				if (c != -1)
					map.put(hl.substring(0, c), hl.substring(c + 1));
			}
			return map;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Default parse-service endpoint for queryPlayList; requestPlayUrl posts to a different path
	 * on the same host.
	 */
	private static final String SERVER_URL = "http://api.video.example/" + "openapi";
	/**
	 * Receives the scraped-URL report from parseVideoTags.
	 */
	private static final String UPLOAD_URL = "http://api.video.example/" + "virtualup";
	private static final String CHARSET = "UTF-8";
}
