/*
 * Builds request URLs as plain strings for several backends: social activity and follow endpoints,
 * program-guide list, detail and search endpoints, member index pages, and account endpoints that
 * carry a signed value. Settings live in public static fields shared by the whole process.
 * setDeviceType records the device type, rebuilds platformParam and sets PlayCodeUtil.platform,
 * and it must run before any method that reads deviceType. Guide URLs pick their host through
 * getEpgHost or getSearchHost and then go through appendUserLevel, which adds values read from
 * WayStatsStore. The account URLs draw an index from 1 to 10 and send it with a TripleDesCrypto
 * value keyed by that index.
 */
package com.jalvatia.v4.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.codec.PlayCodeUtil;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

public class ApiUrls {
	
	public static int apiVersion = 2;
	/**
	 * Built once when the class loads, so changing apiVersion later does not change this string or
	 * anything derived from it.
	 */
	public static String versionParam = "&ver=" + apiVersion;
	/**
	 * Holds just the version part until updatePlatformParam rebuilds it from the device type and
	 * extraParams.
	 */
	public static String platformParam = versionParam;
	/**
	 * When this equals "2", the detail and list URLs gain an extra coverpre parameter.
	 */
	public static String sourceId;
	/**
	 * When true, getEpgHost returns the staging host whatever UserPrefs says; the search host
	 * ignores this flag.
	 */
	public static boolean enabled;
	public static int defaultFlag = 1;
	public static DeviceType deviceType;
	/** appended as-is after the platform parameter **/
	public static String extraParams;
	public static boolean verbose = false;
	
	/**
	 * Cache for getAppVersion; it stays null until a lookup succeeds.
	 */
	private static String appVersion;

	public static String getAddActUrl(String username, String vid, String act,
			String vtime, String text, String token,String title,String pic) {
		String urltmp = null;
		try {
			// Only the token is URL-decoded before it goes into the query; the other values pass
			// as given. On UnsupportedEncodingException the stack trace is printed and null is
			// returned.
			urltmp = "http://social.example/vw/v1/video/act/add" + 
					HttpUtils.buildQueryString(new String[] { "username", "vid", "act", "vtime", "text", "token","title","pic" }, new String[] { username, vid, act, vtime,text, URLDecoder.decode(token, "utf-8"),title,pic });
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urltmp;
	}

	/** A comment on a video is an act of kind "comment"; a comment on no episode has no title or picture. */
	public static String getSendCommentUrl(String username, String vid, String act,
			String vtime, String text, String token, String title, String pic) {
		// Null title or picture become empty strings; the other arguments are passed through
		// unchanged.
		return getAddActUrl(username, vid, act, vtime, text, token, title == null ? "" : title, pic == null ? "" : pic);
	}

	public static String getFriendActUrl(String username) {
		String urltmp = null;
		// The same endpoint as getFriendActUrlWithDate, without a startdate.
		urltmp = "http://social.example/vw/v1/video/act/getfriendact" +
				HttpUtils.buildQueryString(new String[] { "username" },
						new String[] { username });
		return urltmp;
	}

	

	public static void setDeviceType(DeviceType deviceT) {
		deviceType = deviceT;
		// The device type's wire name from DeviceType.toString goes into platformParam, while the
		// switch below picks a separate name for playback. For example, ANDROID_TV gives
		// "&ver=2&platform=stb" here but "atv" for PlayCodeUtil.
		updatePlatformParam(deviceT.toString());
		// Starting value, which the phone cases keep and which the default branch leaves
		// unchanged.
		String platform = "aphone";
		switch (deviceType) {
		case ANDROID_PHONE:
		case ANDROID3:
		case IPHONE3:
			platform = "aphone";
			break;
		case ANDROID_PAD:
			platform = "apad";
			break;
		case ANDROID_TV:
		case ANDROID_TV3:
		case HONEY:
		case SILVERLIGHT:
			platform = "atv";
			break;
		case IPHONE1:
			platform = "iphone1";
			break;
		case IPHONE2:
			platform = "iphone2";
			break;
		case IPAD:
			platform = "ipad";
			break;
		case IPHONE4:
			platform = "iphone4";
			break;
		case PPBOX:
			platform = "ppbox";
			break;
		default:
			break;
		}
		PlayCodeUtil.platform = platform;
	}
	
	private static int getPlatformCode() {
		// Only ANDROID_PHONE has the name "android", so it gets 3; every other kind, e.g.
		// ANDROID_PAD ("apad"), gets 2. deviceType must already be set.
		return "android".equals(deviceType.toString().trim()) ? 3 : 2;
	}

	public static final String getDetailUrl(Context context) {
		String detailUrl = getEpgHost(context) + "/detail.api?auth=YOUR_AUTH_KEY&canal=" + DataFacade.getChannelId();
		// sourceId must be exactly the string "2"; null or any other value adds nothing.
		if ("2".equals(sourceId)) {
			detailUrl += "&coverpre=sp423";
		}

		detailUrl = appendUserLevel(context, detailUrl);
		return detailUrl;
	}

	public static final String getListUrl(Context context) {
		String listUrl = getEpgHost(context) + "/list.api?auth=YOUR_AUTH_KEY&appver=" + DataFacade.getAppVersionName(context) + "&canal=" + DataFacade.getChannelId();
		if ("2".equals(sourceId)) {
			listUrl += "&coverpre=sp342";
		}

		listUrl = appendUserLevel(context, listUrl);
		return listUrl;
	}

	public static final String getAndroid3ListUrl(Context context) {
		// The platform is fixed to android3 whatever deviceType holds.
		String android3ListUrl = getEpgHost(context) + "/list.api?auth=YOUR_AUTH_KEY&platform=android3";
		android3ListUrl = appendUserLevel(context, android3ListUrl);
		return android3ListUrl;
	}

	public static final String getLiveParadeUrl(Context context) {
		String liveParadeUrl = getEpgHost(context) + "/live-parade.api?auth=YOUR_AUTH_KEY";
		liveParadeUrl = appendUserLevel(context, liveParadeUrl);
		return liveParadeUrl;
	}

	public static final String getLiveListUrl(Context context) {
		String liveListUrl = getEpgHost(context) + "/live-list.api?auth=YOUR_AUTH_KEY";
		liveListUrl = appendUserLevel(context, liveListUrl);
		return liveListUrl;
	}

	public static final String getTvListUrl() {
		// A fixed URL with no user level, host choice or app parameters.
		String listUrl = "http://apps.example/mtbu_tvlist";
		return listUrl;
	}

	public static final String getRecommendSmallUrl(Context context) {
		// A fixed URL; unlike the other recommend URLs, it gets no user parameters.
		String recommendSmallUrl = "http://mobile-api.example/api/recomsmall?auth=YOUR_AUTH_KEY&ver=2&type=xml&lang=zh_cn";
		return recommendSmallUrl;
	}

	public static final String getRecommendListUrl(Context context) {
		String recommendListUrl = getEpgHost(context) + "/recommand_list.api?auth=YOUR_AUTH_KEY";
		recommendListUrl = appendUserLevel(context, recommendListUrl);
		return recommendListUrl;
	}

	public static final String getRecommendBigUrl(Context context) {
		String recommendBigUrl = "http://mobile-api.example/api/recombig?auth=YOUR_AUTH_KEY";
		recommendBigUrl = appendUserLevel(context, recommendBigUrl);
		// These go after the user parameters, so the query ends with something like
		// "&userLevel=…&fb=…&ver=1&type=xml&lang=zh_cn".
		recommendBigUrl = recommendBigUrl + "&ver=1&type=xml&lang=zh_cn";
		return recommendBigUrl;
	}

	public static final String getSearchUrl(Context context) {
		// Uses the search host, which follows UserPrefs but not the enabled flag.
		String searchUrl = getSearchHost(context) + "/search.api?auth=YOUR_AUTH_KEY&appver=" + DataFacade.getAppVersionName(context) + "&canal=" + DataFacade.getChannelId();
		searchUrl = appendUserLevel(context, searchUrl);
		return searchUrl;
	}

	public static final String getSmartSearchUrl(Context context) {
		String smartSearchUrl = getSearchHost(context) + "/search_smart.api?auth=YOUR_AUTH_KEY&appver=" + DataFacade.getAppVersionName(context) + "&canal=" + DataFacade.getChannelId();
		smartSearchUrl = appendUserLevel(context, smartSearchUrl);
		return smartSearchUrl;
	}

	public static final String getChannelSearchUrl(Context context) {
		String channelSearchUrl = getSearchHost(context) + "/search_ch.api?auth=YOUR_AUTH_KEY&appver=" + DataFacade.getAppVersionName(context) + "&canal=" + DataFacade.getChannelId();
		channelSearchUrl = appendUserLevel(context, channelSearchUrl);
		return channelSearchUrl;
	}

	public static final String getHotKeywordsUrl(Context context) {
		// Reads deviceType, so setDeviceType must have run; for IPAD this adds "&platform=ipad".
		String hotkeywordsUrl = getSearchHost(context) + "/search_hot_keywords.api?auth=YOUR_AUTH_KEY&platform=" + deviceType.toString();
		hotkeywordsUrl = appendUserLevel(context, hotkeywordsUrl);
		return hotkeywordsUrl;
	}

	public static final String getLiveSearchUrl(Context context) {
		String livesearchUrl = getSearchHost(context) + "/live-search.api?auth=YOUR_AUTH_KEY&platform=" + deviceType.toString();
		livesearchUrl = appendUserLevel(context, livesearchUrl);
		return livesearchUrl;
	}

	/**
	 * @param context
	 * @return the app's version name, cached after the first lookup
	 */
	public static String getAppVersion(Context context) {
		// If context is null or the lookup throws, the cache stays null and null is returned, so
		// the next call with a context tries again.
		if (appVersion == null && context != null) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = packageInfo.versionName;
			} catch (Exception e) {
				//ignore
			}
		}
		return appVersion;
	}

	public static String getPhoneIndexUrl(Context context) {
		// The parameters go in this order: plt, user and fb, version=4.0, then the app parameters.
		// ANDROID_PHONE gives plt=3.
		String phoneIndexUrl = "http://members.example/pp/phoneindex?plt=" + getPlatformCode();
		phoneIndexUrl = appendUserInfo(context, phoneIndexUrl);
		phoneIndexUrl += "&version=4.0";
		phoneIndexUrl += getAppParams(context);
		return phoneIndexUrl;
	}

	public static String getPhoneIndexPptUrl(Context context) {
		// Built the same way as getPhoneIndexUrl, with only the path different.
		String phoneIndexUrl = "http://members.example/pp/phoneindexppt?plt=" + getPlatformCode();
		phoneIndexUrl = appendUserInfo(context, phoneIndexUrl);
		phoneIndexUrl += "&version=4.0";
		phoneIndexUrl += getAppParams(context);
		return phoneIndexUrl;
	}

	/**
	 * 
	 * @return query string with the app's id, version and platform
	 */
	public static final String getAppParams(Context context) {
		// Reads the version through AppInfo2 on each call rather than through the getAppVersion
		// cache; appplt is always "aph", whatever the device type.
		return "&appid=" + context.getPackageName() + "&appver=" + AppInfo2.getVersionName(context) + "&appplt=aph";
	}

	public static final String getModuleUrl(Context context) {
		// The platform is fixed to aphone here. The app parameters come before the user level.
		String moduleUrl = "http://mobile-api.example/v4/module?lang=zh_cn&platform=aphone";
		moduleUrl += getAppParams(context);
		moduleUrl = appendUserLevel(context, moduleUrl);
		return moduleUrl;
	}

	private static void updatePlatformParam(String platform) {
		// With platform "apad" and apiVersion 2 this gives "&ver=2&platform=apad"; a null or empty
		// platform leaves only "&ver=2". Any extraParams are then added at the end.
		if (platform != null && platform.length() > 0) {
			platformParam = versionParam + "&platform=" + platform;
		} else {
			platformParam = versionParam;
		}
		if (extraParams != null)
			platformParam += extraParams;
	}

	private static String getEpgHost(Context context) {
		// The enabled flag takes priority; otherwise a positive EPG open status from UserPrefs
		// selects the internal host.
		if(enabled) {
			return "http://staging.example";
		}
		else {
			return UserPrefs.getEpgOpenStatus(context) > 0 ?  "http://guide-internal.example" : "http://guide.example";
		}
	}

	private static String getSearchHost(Context context) {
		return UserPrefs.getEpgOpenStatus(context) > 0 ? "http://search-internal.example" : "http://search.example";
	}

	/**
	 * add userLevel and fb value to url
	 */
	private static String appendUserLevel(Context context, String url) {
		// With no stored way info the URL comes back unchanged. fb is added only when the area
		// code is non-empty, so the user level can appear alone.
		WayInfo way = WayStatsStore.getInstance(context).getWayGet();

		if (null != way) {
			url += "&userLevel=" + way.isCool;
			if (!TextUtils.isEmpty(way.areaCode)) {
				url += "&fb=" + way.areaCode;
			}
		}

		return url;
	}

	/**
	 * add user and fb value to url
	 */
	private static String appendUserInfo(Context context, String url) {
		// The same as appendUserLevel, but the isCool value goes under the key "user" instead of
		// "userLevel".
		WayInfo way = WayStatsStore.getInstance(context).getWayGet();

		if (null != way) {
			url += "&user=" + way.isCool;
			if (!TextUtils.isEmpty(way.areaCode)) {
				url += "&fb=" + way.areaCode;
			}
		}

		return url;
	}

	public static String getUserProfileUrl(String username) {
		// Draws an index from 1 to 10. It is padded to two digits, so 1 becomes "01" and 10 stays
		// "10"; the unpadded value keys the encryption.
		int i = new Random().nextInt(10) + 1;
		String s = "";
		if (i < 10) {
			s = "0" + String.valueOf(i);
		} else {
			s = String.valueOf(i);
		}
		String str = null;
		try {
			// The signed text uses the raw username, while the query sends it URL-encoded. Any
			// exception prints its stack trace and yields null.
			String j = "username=" + username + "&" + "index=" + s;
			str = "http://passport.example/v3/query/userprofilev2.do" + HttpUtils.buildQueryString(new String[] { "username", "index", "sign", "format" }, new String[] { URLEncoder.encode(username, "utf-8"), s, TripleDesCrypto.encrypt(j, i), "json" });

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String getSendPhoneCodeUrl(String phone) {
		String s = null;
		int i = new Random().nextInt(10) + 1;
		String str = null;
		if (i < 10) {
			str = "0" + String.valueOf(i);
		} else {
			str = String.valueOf(i);
		}
		try {
			// Here both parts of the signed text are URL-encoded, e.g. phone "13800000000" with
			// index 3 signs "13800000000&03", while phoneNum in the query is passed as given.
			String j = URLEncoder.encode(phone, "utf-8") + "&" + URLEncoder.encode(str, "utf-8");
			String sign = TripleDesCrypto.encrypt(j, i);
			s = "http://passport.example/v3/phonecode/send.do" + HttpUtils.buildQueryString(new String[] { "phoneNum", "type", "department", "index", "infovalue", "format", "from" }, new String[] { phone, "pptvzc", "ibo", str, sign, "json", "GNB" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getRegisterPhoneUrl(String username, String password, String code) {
		String urltmp = null;
		int i = new Random().nextInt(10) + 1;
		String str = "";
		if (i < 10) {
			str = "0" + String.valueOf(i);
		} else {
			str = String.valueOf(i);
		}
		String istr = "";
		try {
			// Username, password and code reach the server only inside the signed infovalue; the
			// query itself carries just index, infovalue and format.
			istr = URLEncoder.encode(username, "utf-8") + "&" + URLEncoder.encode(password, "utf-8") + "&" + URLEncoder.encode(code, "utf-8");
			String sign = TripleDesCrypto.encrypt(istr, i);
			urltmp = "http://passport.example/v3/register/phone_simple.do" + HttpUtils.buildQueryString(new String[] { "index", "infovalue", "format" }, new String[] { str, sign, "json" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urltmp;
	}

	public static String getUpdatePhoneBoundUrl(String username, String password, String phone, String phoneCheckcode, String token) {
		String urltmp = null;
		try {
			// Only the token is URL-decoded; the password and other values pass as given. Returns
			// null after printing the trace if decoding throws UnsupportedEncodingException.
			urltmp = "http://passport.example/v3/update/phone_bound.do" + HttpUtils.buildQueryString(new String[] { "username", "password", "phoneCheckcode", "phone", "token", "format" }, new String[] { username, password, phoneCheckcode, phone, URLDecoder.decode(token, "utf-8"), "json" });
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urltmp;
	}

	public static String getFollowUrl(String username, String followusername) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/follow" + HttpUtils.buildQueryString(new String[] { "username", "followusername" }, new String[] { username, followusername });
		return urltmp;
	}

	public static String getMyActUrl(String username) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/video/act/getmyact" + HttpUtils.buildQueryString(new String[] { "username" }, new String[] { username });
		return urltmp;
	}

	public static String getMyActUrlWithDate(String username, String startdate) {
		String urltmp = null;
		// startdate is passed as given, with no date parsing or checks here.
		urltmp = "http://social.example/vw/v1/video/act/getmyact" + HttpUtils.buildQueryString(new String[] { "username", "startdate" }, new String[] { username, startdate });
		return urltmp;
	}

	public static String getFriendActUrlWithDate(String username, String startdate) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/video/act/getfriendact" + HttpUtils.buildQueryString(new String[] { "username", "startdate" }, new String[] { username, startdate });
		return urltmp;
	}

	public static String getFollowedListUrl(String username) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/getfollowedlist" + HttpUtils.buildQueryString(new String[] { "username" }, new String[] { username });
		return urltmp;
	}

	public static String getFollowListUrl(String username) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/getfollowlist" + HttpUtils.buildQueryString(new String[] { "username" }, new String[] { username });
		return urltmp;
	}

	public static String getUnfollowUrl(String username, String followusername) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/unfollow" + HttpUtils.buildQueryString(new String[] { "username", "followusername" }, new String[] { username, followusername });
		return urltmp;
	}

	public static String getFollowAllUrl(String username) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/video/bot/followall" + HttpUtils.buildQueryString(new String[] { "username" }, new String[] { username });
		return urltmp;
	}

	public static String getUserInfoByPhoneUrl(String phonenum) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/getuserinfobyphonenum" + HttpUtils.buildQueryString(new String[] { "phonenum" }, new String[] { phonenum });
		return urltmp;
	}

	public static String getUserInfoByLoginNamesUrl(String loginnames) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/user/getuserinfobyloginnames" + HttpUtils.buildQueryString(new String[] { "loginnames" }, new String[] { loginnames });
		return urltmp;
	}

	public static String getFriendCommentUrl(String username, String vid) {
		String urltmp = null;
		urltmp = "http://social.example/vw/v1/video/getfriendcomment" + HttpUtils.buildQueryString(new String[] { "username", "vid" }, new String[] { username, vid });
		return urltmp;
	}

	/**
	 * boxplay url on the given host
	 */
	public static final String getBoxPlayUrl(Context context, String play) {
		String moduleUrl = String.format("http://%s/boxplay.api?auth=YOUR_AUTH_KEY",play);
		moduleUrl = appendUserLevel(context, moduleUrl);
		return moduleUrl;
	}

}
