/*
 * Talks to the WAY metrics endpoints. getWayInfo sends an encrypted user name and device code
 * signed with an md5, and turns the decrypted JSON reply into a WayInfo. postPlayData reads
 * pending records and the latest WayInfo from WayStatsStore, serialises the records with
 * buildPostJson, encrypts them and posts them through postForm. The server time and
 * elapsedRealtime receipt time kept by getWayInfo let postPlayData stamp uploads in server time.
 * Each request uses a random key index from 1 to 10 and sends that index with it.
 */
package com.zalnera.android.data.way;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayApi {

	/**
	 * Returns null when the response is empty or decrypts to empty. It also returns null when a
	 * required field (iscool, time, daytype, nightbeg, nightend, dctime) is missing, because
	 * getInt and getLong throw and the catch swallows it.
	 */
	public static WayInfo getWayInfo(Context context, String devicecode, String devicetype) {
		WayInfo ret = null;
		String username = "";
		if(UserPrefs.isLoggedIn(context)){
			username = UserPrefs.getUsername(context);
		}
		try {
			Bundle params = new Bundle();

			Random random = new Random();
			int index = random.nextInt(10) + 1;

			// Without a logged-in user no ustr is sent, but the md5 still starts from the empty
			// string, followed by dstr and the secret.
			String ustr = "";
			if (!TextUtils.isEmpty(username)) {
				ustr = URLEncoder.encode(username, "UTF-8");
				ustr = TripleDesCrypto.encrypt(ustr, index);
				params.putString("ustr", ustr);
			}
			AppLog.error("ustr:" + ustr);

			// An empty device code falls back to the device uuid from UuidStore.
			if (TextUtils.isEmpty(devicecode)) {
				devicecode = UuidStore.getInstance(context).getDeviceUuid();
			}
			AppLog.error("devicecode:" + devicecode);
			String dstr = URLEncoder.encode(devicecode, "UTF-8");
			dstr = TripleDesCrypto.encrypt(dstr, index);
			params.putString("dstr", dstr);

			String md5 = Md5Utils.md5(ustr + dstr + "<way-sign-secret>");
			params.putString("md5", md5);

			params.putString("index", index + "");

			String av = getAppVersion(context);
			if (!"".equals(av)) {
				params.putString("av", av); //app版本
			}
			String sv = android.os.Build.VERSION.SDK;
			if (!"".equals(sv)) {
				params.putString("sv", sv); //系统版本
			}

			params.putString("appplt", "aph");
			params.putString("appver", av);
			params.putString("appid", context.getPackageName());

			String url = "http://metrics.example/get/" + devicetype;
			String response = HttpUtils.postForm(url, params).getBody();

			if (!TextUtils.isEmpty(response)) {
				// The reply is decrypted with the same index used to encrypt the request.
				response = TripleDesCrypto.decrypt(response, index);
				AppLog.error("response:" + response);
				if (!TextUtils.isEmpty(response)) {
					JSONObject json = new JSONObject(response);
					WayInfo wayInfo = new WayInfo();
					wayInfo.userStr = username;
					wayInfo.isCool = json.getInt("iscool");
					if (json.has("areacode")) {
						wayInfo.areaCode = json.getString("areacode");
					} else {
						wayInfo.areaCode = "";
					}
					wayInfo.serverTime = json.getLong("time");
					// Pairing serverTime with this monotonic reading lets postPlayData later
					// compute the current server time.
					wayInfo.receivedAt = SystemClock.elapsedRealtime();
					wayInfo.dayType = json.getInt("daytype");
					wayInfo.nightBegin = json.getInt("nightbeg");
					wayInfo.nightEnd = json.getInt("nightend");
					wayInfo.dcTime = json.getLong("dctime");
					// usertype is optional and userType stays -1 without it. When present, a
					// configured cldctrlway of 10 or 11 replaces the server value.
					if(json.has("usertype")){
						wayInfo.userType = json.getInt("usertype");
						int cldctrlway = AppConfig.getCldctrlWay(context);
						if(cldctrlway == 10 || cldctrlway == 11){
							wayInfo.userType = cldctrlway;
						}
					}
					return wayInfo;
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return ret;
	}

	/**
	 * Returns the package versionName, or "" when the lookup throws.
	 */
	private static String getAppVersion(Context context) {
		String av = "";
		try { 
			PackageManager manager = context.getPackageManager(); 
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); 
			av = info.versionName; 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		return av;
	}

	/**
	 * Builds a JSON array with one object per record. When devicecode is empty, the device uuid is
	 * looked up once, on the first record, and reused. Each counter is written only when greater
	 * than zero, so zero counts are omitted. Returns null on a JSONException.
	 */
	private static String buildPostJson(Context context, ArrayList<WayPost> list, String devicecode) {
		String ret = null;
		JSONArray array = new JSONArray();
		String deviceuuid = devicecode;
		try {
			for (WayPost record : list) {
				JSONObject json = new JSONObject();

				if (TextUtils.isEmpty(deviceuuid)) {
					deviceuuid = UuidStore.getInstance(context).getDeviceUuid();
				}

				json.put("devicecode", deviceuuid);
				if (!TextUtils.isEmpty(record.userStr)) {
					json.put("username", record.userStr);
				}

				//播放信息
				if (record.mTime > 0)
					json.put("mtime", record.mTime);
				if (record.dTime > 0)
					json.put("dtime", record.dTime);
				if (record.cTime > 0)
					json.put("ctime", record.cTime);
				if (record.sTime > 0)
					json.put("stime", record.sTime);

				if (record.maTime > 0)
					json.put("matime", record.maTime);
				if (record.daTime > 0)
					json.put("datime", record.daTime);
				if (record.caTime > 0)
					json.put("catime", record.caTime);
				if (record.saTime > 0)
					json.put("satime", record.saTime);

				//vv
				if (record.mvv > 0)
					json.put("mvv", record.mvv);
				if (record.dvv > 0)
					json.put("dvv", record.dvv);
				if (record.cvv > 0)
					json.put("cvv", record.cvv);
				if (record.svv > 0)
					json.put("svv", record.svv);
				if (record.nightVv > 0)
					json.put("nightvv", record.nightVv);
				if (record.holidayVv > 0)
					json.put("holidayvv", record.holidayVv);

				//其他
				if (record.shareNum > 0)
					json.put("sharenum", record.shareNum);
				if (record.feedbackNum > 0)
					json.put("feedbacknum", record.feedbackNum);
				if (record.maxLiveTime > 0)
					json.put("maxlivetime", record.maxLiveTime);
				if (record.liveBackNum > 0)
					json.put("livebacknum", record.liveBackNum);
				if (record.seekNum > 0)
					json.put("seeknum", record.seekNum);

				array.put(json);
			}
			ret = array.toString();
		} catch (JSONException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			ret = null;
		}
		return ret;
	}

	/**
	 * Form-encodes the bundle as UTF-8 and posts it with 10 s timeouts and up to 3 retries.
	 * Returns the body on HTTP 200 and null otherwise. On other statuses the entity is consumed
	 * first, and the per-call client's connection manager is always shut down.
	 */
	private static String postForm(String url, Bundle params) {
		String ret = null;
		DefaultHttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			httpClient = new DefaultHttpClient(httpParams);
			DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(3, true);
			httpClient.setHttpRequestRetryHandler(retryHandler);

			HttpPost httpPost = UrlHostFixer.createFixedHttpPost(url, null);

			ArrayList<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();
			for (final String k : params.keySet()) {
				nvs.add(new BasicNameValuePair(k, params.getString(k)));
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvs, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				AppLog.error("response:" + ret);
			} else if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
		} catch (IOException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			ret = null;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return ret;
	}

	/**
	 * Nothing is sent, and null is returned, unless a WayInfo has been saved and at least one
	 * record is pending.
	 */
	public static String postPlayData(Context context, String devicecode, String devicetype) {
		String ret = null;
		ArrayList<WayPost> list = WayStatsStore.getInstance(context).getPosts();
		WayInfo wayGet = WayStatsStore.getInstance(context).getLatestWayGet();
		if (wayGet == null) {
			AppLog.error("wayGet==null");
			return ret;
		}
		if (list == null || list.isEmpty()) {
			AppLog.error("list == null || list.isEmpty()");
			return ret;
		}
		String postdata = buildPostJson(context, list, devicecode);
		if (TextUtils.isEmpty(postdata)) {
			AppLog.error("TextUtils.isEmpty(data)");
			return ret;
		}

		AppLog.error(postdata);

		try {
			Bundle params = new Bundle();

			Random random = new Random();
			int index = random.nextInt(10) + 1;

			// The whole JSON payload is encrypted, and the md5 covers the ciphertext, the time and
			// a secret.
			String data = TripleDesCrypto.encrypt(postdata, index);

			params.putString("data", data);

			// Current server time is serverTime plus the elapsed time since receipt. Example:
			// serverTime 1,000,000, receivedAt 5,000 and elapsedRealtime 65,000 give 1,060,000.
			String time = wayGet.serverTime
					+ (SystemClock.elapsedRealtime() - wayGet.receivedAt) + "";
			params.putString("time", time);
			String md5 = Md5Utils.md5(data + time + "<way-sign-secret>");
			params.putString("md5", md5);
			params.putString("index", "" + index);

			String av = getAppVersion(context);
			if (!"".equals(av)) {
				params.putString("av", av); //app版本
			}
			String sv = android.os.Build.VERSION.SDK;
			if (!"".equals(sv)) {
				params.putString("sv", sv); //系统版本
			}

			String url = "http://metrics.example/post/" + devicetype;

			ret = postForm(url, params);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return ret;
	}
}
