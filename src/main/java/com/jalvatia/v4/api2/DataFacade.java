/*
 * Gathers the app's network requests behind one facade. Each method packs its arguments into a
 * Bundle or request object and hands it to a handler whose execute() fetches and parses the
 * response. Most methods log any exception and return null or a default instead of throwing.
 * Static methods use the Context passed to them; instance methods use the application context
 * captured at construction. A static channel id, set through setChannelId, is shared by every
 * instance and appended to module and signed URLs. The two play-address methods walk a chain of
 * hosts and save the first fallback host that answers as the preferred host for later calls.
 */
package com.jalvatia.v4.api2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.data.handler.PasswordUpdateHandler;
import com.zalnera.android.data.handler.SearchHotWordsHandler;
import com.zalnera.android.data.handler.VideoListHandler;
import com.zalnera.android.data.handler.TipNumHandler;
import com.zalnera.android.data.handler.LoginNameExistHandler;
import com.zalnera.android.data.handler.ChannelListHandler;
import com.zalnera.android.data.handler.PriceListHandler;
import com.zalnera.android.data.handler.EpgChannelHandler;
import com.zalnera.android.data.handler.ItemListHandler;
import com.zalnera.android.data.handler.StatsReporter;
import com.zalnera.android.data.handler.StatsParams;
import com.zalnera.android.data.handler.P2pConfigHandler;
import com.zalnera.android.data.handler.PageChannelInfoHandler;
import com.zalnera.android.data.handler.ChannelPlayHandler;
import com.zalnera.android.data.handler.PlayInfoParser;
import com.zalnera.android.data.handler.GameConfigHandler;
import com.zalnera.android.data.handler.SoftListHandler;
import com.zalnera.android.data.handler.VideoDetailHandler;
import com.zalnera.android.data.handler.VideoIdsHandler;
import com.zalnera.android.data.handler.FeatureListHandler;
import com.zalnera.android.data.handler.ChannelProgramHandler;
import com.zalnera.android.data.handler.VideoListHandler2;
import com.zalnera.android.data.handler.TipListHandler;
import com.zalnera.android.data.handler.RecommendHandler;
import com.zalnera.android.data.handler.NavigationHandler;
import com.zalnera.android.data.handler.TabJsonParser;
import com.zalnera.android.data.handler.LiveListHandler;
import com.zalnera.android.data.handler.CollectionHandler;
import com.zalnera.android.data.handler.ParadeListHandler;
import com.zalnera.android.data.handler.SoftDetailHandler;
import com.zalnera.android.data.handler.TabListHandler;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.DiskCache;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.params.CardInfo;
import com.jalvatia.v4.params.UserAccountParams;
import com.jalvatia.v4.channel2.ChannelChecker;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api.DeviceType;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.storage.CardMap;
import com.jalvatia.v4.storage.RequestUtils;
import com.jalvatia.v4.storage.UserSession;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.unicom.UrlHostFixer;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramCollection;
import com.jalvatia.v4.schedule.ProgramRequest;
import com.jalvatia.v4.query.HotWordsQuery;
import com.jalvatia.v4.request.LiveChannelRequest;
import com.jalvatia.v4.program.ChannelProgramRequest;
import com.jalvatia.v4.query.LiveSearchQuery;
import com.jalvatia.v4.filetree.ServiceResult;
import com.jalvatia.v4.util.UrlSigner;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.SearchType;
import com.jalvatia.v4.stream.SearchGroup;
import com.jalvatia.v4.stream.CoverInfo;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ResourceRequest;
import com.jalvatia.v4.stream.GameConfig;
import com.jalvatia.v4.stream.ProgramList;
import com.jalvatia.v4.stream.ParadeList;
import com.jalvatia.v4.stream.ParadeRequest;
import com.jalvatia.v4.stream.LiveItem;
import com.jalvatia.v4.stream.LiveList;
import com.jalvatia.v4.stream.LiveRequest;
import com.jalvatia.v4.stream.ContentItem;
import com.jalvatia.v4.stream.PlayInfo;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.RecommendItem;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.AlbumList;
import com.jalvatia.v4.stream.PlaySettings;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.CodeLabel;
import com.jalvatia.v4.stream.ErrorInfo;
import com.jalvatia.v4.stream.AdSection;
import com.jalvatia.v4.stream.AdPrice;
import com.jalvatia.v4.stream.AdPage;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.NamedId;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;
import com.jalvatia.v4.model.TimedInfo;
import com.jalvatia.v4.model.LoginParams;
import com.jalvatia.v4.model.RewardRequest;
import com.jalvatia.v4.model.SecurityInfo;
import com.jalvatia.v4.model.TaskList;
import com.jalvatia.v4.model.TaskRequest;
import com.jalvatia.v4.task.DoTaskXmlHandler;
import com.jalvatia.v4.task.RewardXmlHandler;
import com.jalvatia.v4.task.TaskInfoJsonRequest;
import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.adrequest.SendRequestThread;
import com.jalvatia.v4.net.UserGrowthClient;
import com.jalvatia.v4.net.VipInfoHandler;
import com.jalvatia.v4.net.VipPrivilegeItem;
import com.jalvatia.v4.net.VipInfoRequest;
import com.jalvatia.v4.net.VipInfoResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class DataFacade {
	/**
	 * Holds the application context rather than the caller's context, so a facade kept alive does
	 * not pin an Activity; getUserType, the play methods and the user-growth requests read
	 * preferences through it.
	 */
	private final Context context;

	/**
	 * Static, so one value is seen by all instances; it starts empty and changes only through
	 * setChannelId. fetchLocationList, fetchLocationListByUrl and buildSignedUrl append it to
	 * their URLs.
	 */
	private static String channelId = "";

	/**
	 * Private; instances come from getInstance only.
	 */
	private DataFacade(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Fetches a paged info list and keeps only the groups allowed by filterByRegion. Returns null
	 * if the handler throws or returns null, because the null page makes the groups line throw
	 * into the catch.
	 */
	public static AdPage fetchInfoPage(Context context, String infoid,
			String pagesize, String nowpage, String platform, String siteId) {
		Bundle extras = new Bundle();
		extras.putString("infoid", infoid);
		extras.putString("pagesize", pagesize);
		extras.putString("nowpage", nowpage);
		extras.putString("platform", platform);
		extras.putString("siteid", siteId);
		EpgChannelHandler task = new EpgChannelHandler(extras);
		AdPage page = null;
		try {
			page = task.execute();
			// If execute succeeds but filtering throws, the page is still returned with its groups
			// unfiltered, since the assignment never happens.
			page.groups = filterByRegion(page.groups, context);
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return page;
	}

	// 请求播放的数据
	private static com.jalvatia.v4.stream.PlayInfo2 requestByHost(
			Context context, Bundle params, String host, Bundle hostHeader,
			int retry) {

		// Asks one host for play data through PlayInfoParser. It returns a PlayInfo2 whose
		// sessionTag carries the outcome: empty on usable data, "100" on empty data, and an error
		// tag on exceptions. fetchPlayUrlAlt reads these tags to decide whether to try the next
		// host.
		com.jalvatia.v4.stream.PlayInfo2 playInfo = null;

		try {
			PlayInfoParser parser = new PlayInfoParser(context, params, host,
					hostHeader, retry);
			playInfo = parser.execute();

			// Only a result the parser left untagged is checked. By Java precedence it becomes
			// "100" when info is null, when the type is neither "3" nor "4", when type "3" has no
			// section items, or when type "4" has no extra list. For example, type "3" with an
			// empty items list gets "100".
			if (playInfo != null && TextUtils.isEmpty(playInfo.sessionTag)) {
				// 当请求获得的数据为空时刻
				if (playInfo.info == null
						|| !"3".equals(playInfo.info.type)
						&& !"4".equals(playInfo.info.type)
						|| "3".equals(playInfo.info.type)
						&& (playInfo.info.sections == null || playInfo.info.sections.items
								.isEmpty())
						|| "4".equals(playInfo.info.type)
						&& (playInfo.info.extra == null || playInfo.info.extra.list
								.isEmpty())) {
					playInfo.sessionTag = "100";
				}
			}

		} catch (UnknownHostException e) {
			// The catch order maps failures to tags: unknown host gives "101", parser
			// configuration or SAX errors give "106", and anything else gives "102". Callers retry
			// only on null, "101" or "102", so a "106" or "100" result ends the host chain.
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "101";
		} catch (ParserConfigurationException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "106";
		} catch (SAXException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "106";
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "102";
		}

		return playInfo;
	}

	/**
	 * Works like requestByHost but passes upId to ChannelPlayHandler and is used by fetchPlayUrl.
	 * It has no separate parser catch, so XML errors become "102" and do trigger the next host.
	 */
	private static com.jalvatia.v4.stream.PlayInfo2 requestByHostName(
			String upId, Context context, Bundle params, String host,
			Bundle hostHeader, int retry) {
		com.jalvatia.v4.stream.PlayInfo2 playInfo = null;
		try {
			ChannelPlayHandler handler = new ChannelPlayHandler(context, upId,
					params, host,
					 hostHeader, retry);

			playInfo = handler.execute();

			// Same emptiness rule as in requestByHost: an untagged result lacking type-3 sections
			// or type-4 extras is tagged "100".
			if (playInfo != null && TextUtils.isEmpty(playInfo.sessionTag)) {
				// 当请求获得的数据为空时刻
				if (playInfo.info == null
						|| !"3".equals(playInfo.info.type)
						&& !"4".equals(playInfo.info.type)
						|| "3".equals(playInfo.info.type)
						&& (playInfo.info.sections == null || playInfo.info.sections.items
								.isEmpty())
						|| "4".equals(playInfo.info.type)
						&& (playInfo.info.extra == null || playInfo.info.extra.list
								.isEmpty())) {
					playInfo.sessionTag = "100";
				}
			}

		} catch (UnknownHostException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "101";
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = new com.jalvatia.v4.stream.PlayInfo2();
			playInfo.sessionTag = "102";
		}

		return playInfo;
	}

	/**
	 * Despite the name, no instance is cached: each call builds a new DataFacade around the
	 * application context, and only channelId is shared.
	 */
	public static synchronized DataFacade getInstance(Context context) {
		return new DataFacade(context);
	}

	/**
	 * Builds a click-tracking URL from OS version, app version, device model and the given ids.
	 * Returns null only if building throws.
	 */
	public static String buildClickUrl(Context context, String channel_id,
			String platform, String listid, String softid) {
		try {
			Bundle params = new Bundle();
			params.putString("osv", Build.VERSION.RELEASE);
			params.putString("sv", DataFacade.getAppVersionName(context));
			params.putString("channel", channel_id);
			params.putString("platform", platform);
			params.putString("device", Build.MODEL);
			params.putString("listid", listid);
			params.putString("softid", softid);
			// params was just filled, so this check always passes and the URL is always built.
			if (params != null && !params.isEmpty()) {
				String query = HttpUtils.buildQuery(params);
				query = "http://android.config.clicktrack.example/click?" + query;
				return query.trim();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}

	/**
	 * Requests one page of comments for a video; the id is prefixed with "video_" and the page
	 * size is fixed at 10. Network errors are not caught here, and the raw response body is
	 * returned.
	 */
	public static String fetchCommentList(String vid, int pageNo) {
		final Bundle ids = new Bundle();
		ids.putString("ids", "video_" + vid);
		ids.putString("tm", "0");
		ids.putString("pg", pageNo + "");
		ids.putString("ps", "10");
		ids.putString("cb", "");
		ids.putString("type", "1");
		String params = HttpUtils.buildQuery(ids);
		AppLog.error("params:" + params);
		String url = "http://comment.video.example/api/v1/show.json";
		return HttpUtils.get(url, params).getBody();
	}

	// 过滤频道地区
	private static ArrayList<AdGroup> filterByRegion(ArrayList<AdGroup> sections, Context context) {
		// Keeps, for each site id from AppConfig in order, the first section whose type equals
		// that id and whose icon is not "4"; a matching section with icon "4" is skipped and the
		// scan continues. With sites "2","5" and section types 5,2,2, the result is the first
		// type-2 section and then the type-5 section. No configured sites gives an empty list.
		ArrayList<AdGroup> res = new ArrayList<AdGroup>();
		String[] sites = AppConfig.getVirtualChannelSites(context);
		if (sites != null && sites.length > 0) {
			for (int k = 0; k < sites.length; k++) {
				for (AdGroup section : sections) {
					if (section.type == NumberUtil.parseInt(sites[k])) {
						if (!"4".equals(section.icon)) {
							res.add(section);
							break;
						}

					}
				}
			}
		}
		return res;
	}

	/**
	 * Sends the given stats through a new StatsReporter; nothing is returned.
	 */
	public static void submitLog(StatsParams params) {
		StatsReporter reporter = new StatsReporter();
		reporter.sendStats(params);
	}

	/**
	 * Returns "" for a null context or an unknown package, otherwise the installed versionName.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			if (context == null) {
				versionName = "";
			} else {
				PackageInfo pi = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				versionName = pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return versionName;
	}

	/**
	 * Runs GameConfigHandler and returns its GameConfig, or null after logging a failure.
	 */
	public static GameConfig getUserInfo() {
		GameConfig gameConfig = null;
		try {
			gameConfig = new GameConfigHandler().execute();
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return gameConfig;
	}

	/**
	 * Requires the whole string to be four dot-separated parts, each written as one or two digits
	 * or as 100 to 255. A part of 256, five parts, or a host name all fail. A null argument throws
	 * from matcher.
	 */
	public static boolean isIpAddress(String ipAddress) {
		String ip = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
		Pattern pat = Pattern.compile(ip);
		Matcher mc = pat.matcher(ipAddress);
		return mc.matches();
	}

	/**
	 * Returns the shared static channel id, "" until setChannelId is called.
	 */
	public static String getChannelId() {
		return channelId;
	}

	/**
	 * Starts a new SendRequestThread per call and returns at once without waiting for a result.
	 */
	public static void startBackgroundTask(String url) {
		SendRequestThread t = new SendRequestThread(url);
		t.start();
	}

	/**
	 * Replaces the id for every instance, since the field is static.
	 */
	public static void setChannelId(String channelId) {
		DataFacade.channelId = channelId;
	}

	/**
	 * "1" only when a user is logged in and the stored VIP data parses to an enabled detail;
	 * otherwise "0". The play methods send it as the userType param.
	 */
	private String getUserType() {
		String userType = "0";
		if (UserPrefs.isLoggedIn(context)) {
			AdDetail detail = PassportClient.parseUserInfo(context,
					UserPrefs.getVip(context));
			if (detail != null && detail.enabled) {
				userType = "1";
			}
		}
		return userType;
	}

	/**
	 * Returns the count from TipNumHandler, or 0 when the request or parsing throws, so 0 cannot
	 * be told apart from a failure.
	 */
	public int checkUserStatus(String type, String username, String from,
			String version, String callback) {
		int level = 0;
		try {
			Bundle params = new Bundle();

			params.putString("username", username);
			params.putString("type", type);
			params.putString("from", from);
			params.putString("version", version);
			params.putString("cb", callback);

			TipNumHandler handler = new TipNumHandler(params);
			level = handler.fetchCount();

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return level;
	}

	public SearchResult fetchAdInfo(Context context, String channel,
			String platform, String softlistid) {
		return fetchAdInfo(context, channel, platform, softlistid, false);
	}

	/**
	 * Same query as buildClickUrl plus the list id; the isNav flag is sent only when true. Returns
	 * null after logging any failure.
	 */
	public SearchResult fetchAdInfo(Context context, String channel,
			String platform, String softlistid, boolean isNav) {
		SearchResult searchResult = null;
		try {
			Bundle params = new Bundle();
			params.putString("osv", Build.VERSION.RELEASE);
			params.putString("sv", DataFacade.getAppVersionName(context));
			params.putString("channel", channel);
			params.putString("platform", platform);
			params.putString("device", Build.MODEL);
			params.putString("listid", softlistid);
			if (isNav)
				params.putString("isNav", "1");

			SoftListHandler handler = new SoftListHandler(params);
			searchResult = handler.execute();
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return searchResult;
	}

	/**
	 * Converts the numeric id to a string and delegates to getVideoDetail.
	 */
	public ChannelData getVideoDetailById(long id) throws Exception {
		return getVideoDetail("" + id);
	}

	/**
	 * Loads a video's detail, filters its sections by region and makes typeId point at a section
	 * that survived. The handler is built outside the try, so only its construction can throw to
	 * the caller; execute failures are logged and whatever channel is held is returned, or null.
	 */
	public ChannelData getVideoDetail(String vid) throws Exception {
		VideoDetailHandler handler = new VideoDetailHandler(this.context, vid);
		ChannelData channel = null;

		try {
			channel = handler.execute();
			// A null channel throws here into the catch, so null is returned.
			if (channel.hasItems()) {
				channel.items = filterByRegion(channel.getItems(), context);
				// An unset typeId takes the first remaining section's type. If filtering left no
				// sections, get(0) throws, and the catch returns the channel with empty items and
				// typeId still 0.
				if (channel.typeId == 0) {
					channel.typeId = channel.items.get(0).type;
				}

				// A typeId not among the remaining sections is replaced by the first section's
				// type. For example, typeId 7 with remaining types 2 and 5 becomes 2; an empty
				// list resets it to 0.
				if (channel.typeId != 0) {
					if (channel.items.size() != 0) {
						boolean isExist = false;
						for (AdGroup section : channel.items) {
							if (channel.typeId == section.type) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							channel.typeId = channel.items.get(0).type;
						}
					} else {
						channel.typeId = 0;
					}
				}
			}
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}

		return channel;
	}

	/**
	 * Fetches info for several ids in one request; failures are logged and give null.
	 */
	public SearchGroup getVideoInfoBatch(ArrayList<String> vids)
			throws Exception {

		VideoIdsHandler handler = new VideoIdsHandler(this.context, vids);
		SearchGroup searchGroup = null;

		try {
			searchGroup = handler.execute();
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return searchGroup;

	}

	/**
	 * Runs FeatureListHandler on the request and returns its index, or null on failure.
	 */
	public CategoryIndex fetchResource(ResourceRequest param) {
		CategoryIndex indexItem = null;
		try {
			FeatureListHandler handler = new FeatureListHandler(param);
			indexItem = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			indexItem = null;
		}
		return indexItem;
	}

	/**
	 * Page and page size are passed unchanged into the request object; any failure gives null.
	 */
	public ProgramList fetchRecommendations(int subChid, int page, int pageSize) {
		ProgramList requestData = null;
		try {
			ChannelProgramRequest param = new ChannelProgramRequest(subChid,
					page, pageSize);
			ChannelProgramHandler handler = new ChannelProgramHandler(context,
					param);
			requestData = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			requestData = null;
		}
		return requestData;
	}

	/**
	 * Keyword search through VideoListHandler; any failure gives null.
	 */
	public ProgramList fetchSearchResults(String keyword, int page, int pageSize) {
		ProgramList requestData = null;
		try {
			LiveSearchQuery param = new LiveSearchQuery(keyword, page,
					pageSize);
			VideoListHandler handler = new VideoListHandler(context, param);
			requestData = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			requestData = null;
		}
		return requestData;
	}

	/**
	 * Maps the device type to a platform name and loads that platform's config. TV and TV3 both
	 * map to "android_tv".
	 */
	public PlayInfo getPlayInfo(Context context, DeviceType platForm) {
		PlayInfo playInfo = null;
		try {
			String platformName = null;
			// Any other type throws IllegalArgumentException. That exception, like a null
			// platForm, is caught below, so the method returns null rather than throwing.
			if (platForm.compareTo(DeviceType.ANDROID_PHONE) == 0) {
				platformName = "android_phone";
			} else if (platForm.compareTo(DeviceType.ANDROID_PAD) == 0) {
				platformName = "android_pad";
			} else if (platForm.compareTo(DeviceType.ANDROID_TV) == 0
					|| platForm.compareTo(DeviceType.ANDROID_TV3) == 0) {
				platformName = "android_tv";
			} else {
				throw new IllegalArgumentException(
						"platForm 只能为PLATFORM.ANDROID_PHONE或PLATFORM.ANDROID_PAD或PLATFORM.ANDROID_TV");
			}
			playInfo = getPlatformConfigByName(context, platformName);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = null;
		}
		return playInfo;
	}

	/**
	 * The handler gets null as its first argument and the platform name as given; any failure
	 * gives null.
	 */
	public PlayInfo getPlatformConfigByName(Context context, String platform) {
		P2pConfigHandler p2pConfigHandler = null;
		PlayInfo playInfo = null;
		try {
			p2pConfigHandler = new P2pConfigHandler(null, context, platform);
			playInfo = p2pConfigHandler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			playInfo = null;
		}
		return playInfo;
	}

	/**
	 * Unlike most methods here, failures propagate to the caller instead of being logged.
	 */
	public PageChannelInfo fetchLiveChannel(int subChid, int page,
			String keyword, int offset, SearchType searchType, int limit, int sort,
			int imageRuleId) throws Exception {

		LiveChannelRequest request = new LiveChannelRequest(subChid, page,
				keyword, offset, searchType, limit, sort, imageRuleId);
		PageChannelInfoHandler handler = new PageChannelInfoHandler(context,
				request);
		PageChannelInfo pageChannelInfo = handler.execute();

		return pageChannelInfo;
	}

	/**
	 * Writes the current device type into the caller's Bundle, replacing any "platform" it held,
	 * so the bundle is changed after the call. Failures propagate.
	 */
	public PageChannelInfo fetchPlatformData(Bundle param) throws Exception {

		param.putString("platform", ApiUrls.deviceType.toString());
		VideoListHandler2 handler = new VideoListHandler2(context, param);
		PageChannelInfo pageChannelInfo = handler.execute();

		return pageChannelInfo;
	}

	/**
	 * Hot-word query for a channel id and type; any failure gives null.
	 */
	public AlbumList fetchAlbumList(int chid, int type) {
		AlbumList albumList = null;
		try {
			HotWordsQuery searchRequest = new HotWordsQuery(chid, type);
			SearchHotWordsHandler handler = new SearchHotWordsHandler(context,
					searchRequest);
			albumList = handler.execute();

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			albumList = null;
		}
		return albumList;
	}

	/**
	 * Sends the username under the key "imsi" and passes true as TipListHandler's third argument.
	 * The caller's PlaySettings p goes to the handler; null is returned on failure.
	 */
	public PlaySettings fetchUserDetail(String username, String type,
			String version, PlaySettings p) {
		PlaySettings windowSettings = null;
		try {
			Bundle params = new Bundle();
			params.putString("imsi", username);
			params.putString("from", type);
			params.putString("version", version);
			TipListHandler handler = new TipListHandler(params, p, true);
			windowSettings = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			windowSettings = null;
		}
		return windowSettings;
	}

	/**
	 * Same handler as fetchUserDetail but keyed by username with an explicit xml format and the
	 * two-argument constructor.
	 */
	public PlaySettings fetchUserDetailXml(String type, String username,
			String from, String version, PlaySettings p) {
		PlaySettings windowSettings = null;
		try {
			Bundle params = new Bundle();
			params.putString("username", username);
			params.putString("type", type);
			params.putString("from", from);
			params.putString("version", version);
			params.putString("format", "xml");
			TipListHandler handler = new TipListHandler(params, p);
			windowSettings = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			windowSettings = null;
		}
		return windowSettings;
	}

	/**
	 * Delegates the login call to PassportClient and returns its result unchanged.
	 */
	public AdDetail getLocalRecord(String username, String password,
			String n_value) {

		PassportClient challenge = PassportClient.getInstance(context);
		AdDetail userDetail = challenge.login(username, password, n_value);

		return userDetail;

	}

	/**
	 * Delegates the captcha request to PassportClient.
	 */
	public com.jalvatia.v4.stream.BannerItem getLocalStore() {

		PassportClient challenge = PassportClient.getInstance(context);
		com.jalvatia.v4.stream.BannerItem senderContext = challenge.getCaptcha();

		return senderContext;

	}

	/**
	 * Delegates registration to PassportClient.
	 */
	public CodeLabel getLocalEntry(String password,
			String n_value ,String channel) {

		PassportClient challenge = PassportClient.getInstance(context);
		CodeLabel userDetail = challenge.register(password, n_value ,channel);

		return userDetail;

	}

	// 接口 播放地址

	public com.jalvatia.v4.stream.PlayInfo2 fetchPlayUrl(String videoId,
			String type, String vvid, String platform, boolean isMobile,
			 boolean hasFragment, String k_ver) {
		// Resolves a play address by trying hosts in order until one gives a result not tagged
		// "101" or "102". The order is the saved preferred host, then the primary play host, then
		// the failover host, then the primary host once more with a retry argument of 0. The same
		// params Bundle is reused for every attempt.
		com.jalvatia.v4.stream.PlayInfo2 playInfo = null;

		Bundle params = new Bundle();
		params.putString("platform", platform);
		params.putString("ver", "1");
		// The gslb version, type and vvid are sent together and only when both type and vvid are
		// non-empty.
		if (!TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(type)) {
			params.putString("gslbversion", "2");
			params.putString("type", type);
			params.putString("vvid", vvid);
		}
		// Tells the server whether the user is VIP, through getUserType.
		params.putString("param", "userType=" + getUserType());

		if (isMobile) {
			params.putString("content", "need_drag");
		}

		if (hasFragment) {
			params.putString("open", "1");
		}

		params.putString("sv", DataFacade.getAppVersionName(context));

		if (!TextUtils.isEmpty(k_ver)) {
			params.putString("k_ver", k_ver);
		}
		// A preferred host saved by an earlier successful fallback is tried first; when none is
		// saved, the chain starts at the primary host.
		String playFirst = AppConfig.getPlayFirst(context);

		if (!TextUtils.isEmpty(playFirst)) {
			Bundle hostHeader = null;
			// When the host is a bare IP, a Host header with the primary host name is attached, so
			// the server still sees the expected name.
			if (isIpAddress(playFirst)) {
				hostHeader = new Bundle();
				hostHeader.putString("host", "play.cloudplay.example");
			}
			playInfo = requestByHostName(videoId, context, params, playFirst,
					hostHeader, 5);
		}

		// Only null, unknown-host and general-exception results move on; "100" and "106" results
		// are returned as they are.
		if (playInfo == null || "101".equals(playInfo.sessionTag)
				|| "102".equals(playInfo.sessionTag)) {
			playInfo = requestByHostName(videoId, context, params,
					"play.cloudplay.example", null, 5);

			if (playInfo == null || "101".equals(playInfo.sessionTag)
					|| "102".equals(playInfo.sessionTag)) {
				// A configured failover host is used when present; otherwise a fixed fallback
				// address is chosen.
				String failoverHost = AppConfig.getFailoverPlay(context);
				if (TextUtils.isEmpty(failoverHost)) {
					Random random = new Random();

					failoverHost = random.nextInt(2) == 0 ? "203.0.113.10"
							: "203.0.113.10";
				}
				Bundle hostHeader = null;
				if (isIpAddress(failoverHost)) {
					hostHeader = new Bundle();
					hostHeader.putString("host", "play.cloudplay.example");
				}
				playInfo = requestByHostName(videoId, context, params, failoverHost,
						hostHeader, 5);

				// A failover that answers becomes the preferred host, so the next call starts
				// there and skips the earlier attempts.
				if (playInfo != null && !"101".equals(playInfo.sessionTag)
						&& !"102".equals(playInfo.sessionTag)) {
					AppConfig.savePlayFirst(context, failoverHost);
				} else {
					// Last attempt, at the primary host with retry 0; if it answers, the primary
					// host is saved as preferred.
					playInfo = requestByHostName(videoId, context, params,
							"play.cloudplay.example", null, 0);
					if (playInfo != null && !"101".equals(playInfo.sessionTag)
							&& !"102".equals(playInfo.sessionTag)) {
						AppConfig.savePlayFirst(context,
								"play.cloudplay.example");
					}

				}

			}

		}

		return playInfo;

	}

	/**
	 * Runs PasswordUpdateHandler with the account params and returns its CardInfo, or null after
	 * logging.
	 */
	public CardInfo fetchBannerInfo(UserAccountParams accountParams) {
		CardInfo bannerInfo = null;
		try {
			
			PasswordUpdateHandler handler = new PasswordUpdateHandler(accountParams);
			bannerInfo = handler.execute();
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return bannerInfo;
	}

	/**
	 * Sends a task report through DoTaskXmlHandler; null on failure.
	 */
	public SecurityInfo sendTaskRequest(TaskRequest reportInfo) {
		SecurityInfo responseData = null;

		try {

			DoTaskXmlHandler handler = new DoTaskXmlHandler(reportInfo);
			responseData = handler.execute();

		} catch (Exception e) {
			AppLog.error("" + e);
		}

		return responseData;
	}

	/**
	 * Queries rewards through RewardXmlHandler; null on failure.
	 */
	public TimedInfo sendRewardQuery(RewardRequest reportInfo ) {
		TimedInfo responseData = null;

		try {

			RewardXmlHandler handler = new RewardXmlHandler(reportInfo);
			responseData = handler.execute();

		} catch (Exception e) {
			AppLog.error("" + e);
		}

		return responseData;
	}

	/**
	 * No try block, so any exception from the request reaches the caller, and the cast assumes
	 * execute returns a TaskList.
	 */
	public TaskList getTasks(LoginParams taskInfo) {
		TaskList requestData = null;
		requestData = (TaskList) new TaskInfoJsonRequest(taskInfo).execute();
		return requestData;
	}

	// 发送 评论
	public String postComment(String fileName, String autoDelete,
			String password, String dynamicData) {

		// Posts a comment form. The four arguments fill the ids, t, txt and pid fields, and null
		// strings are sent as "". The request carries the logged-in user's cookie with a timeout
		// argument of 30000.
		final Bundle params = new Bundle();
		params.putString("ids", fileName);
		params.putString("t", (!(null == autoDelete)) ? (autoDelete) : (""));
		params.putString("txt", (!(null == password)) ? (password) : (""));
		params.putString("pid", (!(null == dynamicData)) ? (dynamicData) : (""));
		params.putString("asy", "0");

		final String commentUrl = "http://p.comment.video.example/api/v1/comment.json";
		return HttpUtils.postForm(commentUrl,
				params, 30000, UserPrefs.getCookie(context)).getBody();
	}

	// 相關 视频
	public ArrayList<RecommendItem> fetchRelatedVideos(Context context,
			String videoid, String extra, int pageSize) {
		// The pageSize argument is not forwarded: this always asks for 9 items with source "36".
		return fetchRelatedVideosBySource(context, videoid, extra, 9, "36");
	}

	/**
	 * Builds a recommendation query for a video and returns the handler's list, or null on
	 * failure.
	 */
	public ArrayList<RecommendItem> fetchRelatedVideosBySource(
			Context context, String videoid, String extra, int pageSize,
			String src) {

		ArrayList<RecommendItem> recommendList = null;

		try {
			Bundle params = new Bundle();
			params.putString("video", videoid);
			params.putString("viewedVideoIds", extra);
			// A logged-in user is identified by username, anyone else by the device UUID.
			if (UserPrefs.isLoggedIn(context)) {
				params.putString("uid", UserPrefs.getUsername(context));
			} else {
				params.putString("uid", UuidStore.getInstance(context)
						.getDeviceUuid());
			}

			params.putString("num", pageSize + "");
			params.putString("vip", "1");
			params.putString("src", src);
			params.putString("caller", "detail_page");

			// The cool-user flag and area code are sent only when way info is stored. The flag is
			// "1" when the cool level parses to 1 or more.
			final WayInfo wayinfo = WayStatsStore.getInstance(context)
					.getWayGet();
			if (wayinfo != null) {
				params.putString("coolUser",
						NumberUtil.parseInt(
								ChannelManager.getCoolLevel(context)) >= 1 ? "1"
								: "0");
				params.putString("area", wayinfo.areaCode + "");
			}

			RecommendHandler recommendHandler = new RecommendHandler(params);
			recommendList = recommendHandler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return recommendList;
	}

	/**
	 * Requests navigation channels for a platform and user level; failures propagate to the
	 * caller.
	 */
	public ArrayList<ChannelInfo> fetchUserLevelInfo(String platform,
			String userLevel) throws Exception {
		final Bundle params = new Bundle();
		params.putString("platform", platform);
		params.putString("userLevel", userLevel);
		NavigationHandler handler = new NavigationHandler(context, params);
		return handler.execute();
	}

	/**
	 * Fetches a module's section list for a location, keyed by the module URL plus the shared
	 * channel id. The location is URL-encoded with the one-argument encoder, which uses the
	 * platform default charset.
	 */
	public ArrayList<MoreItem> fetchLocationList(String url, final boolean clearCache,
			boolean appendFlag) {
		ArrayList<MoreItem> items = null;
		String params;
		try {
			params = ApiUrls.getModuleUrl(context) + "&channel=" + channelId
					+ "&location=" + URLEncoder.encode(url);
			// The full URL is the cache key. appendFlag pins that entry, and clearCache removes it
			// before the request so the response is not served from the old entry.
			if (appendFlag) {
				DiskCache.getInstance().pinKey(params);
			}
			if (clearCache) {
				DiskCache.getInstance().removeCache(params);
			}
			// Posts with no form body; any failure in the request or parsing is logged and gives
			// null.
			String json = HttpUtils.postForm(params, (Bundle) null).getBody();
			items = new TabJsonParser().parseSectionList(json);
		} catch (Exception e) {
			AppLog.error("" + e);
		}

		return items;
	}

	// 提交 监测
	public void submitReport(
			String beginLoadingType,
			String networkType,
			String playMode,
			String userSessionId,
			String messageType,
			String ip,
			String contentId,
			String programmeName,
			String playTimestamp,
			String playerTagInfo,
			String playState,
			String resultCode) {
		// Packs the twelve playback fields, in this order, into StatsParams and sends them through
		// a new StatsReporter.
		StatsReporter reporter = new StatsReporter();
		StatsParams params = new StatsParams(beginLoadingType, networkType,
				playMode, userSessionId, messageType, ip, contentId,
				programmeName, playTimestamp, playerTagInfo, playState,
				resultCode);
		reporter.sendStats(params);
	}

	/**
	 * Live list request by stream type and id; any failure gives null.
	 */
	public LiveList fetchProgramInfo(String streamType, String id) {
		LiveList requestData = null;
		try {
			LiveRequest searchRequest = new LiveRequest(streamType, id);
			LiveListHandler handler = null;
			handler = new LiveListHandler(searchRequest);
			requestData = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			requestData = null;
		}
		return requestData;
	}

	/**
	 * Same host-chain idea as fetchPlayUrl, but through requestByHost with the video id in the
	 * params. The order is preferred host, primary, web CDN, failover, then a backup host with
	 * retry 0. A failover or backup host that answers is saved as preferred.
	 */
	public com.jalvatia.v4.stream.PlayInfo2 fetchPlayUrlAlt(String videoId,
			String type, String vvid, String platform, boolean isMobile,
			 boolean hasFragment, String k_ver) {
		com.jalvatia.v4.stream.PlayInfo2 playInfo = null;

		Bundle params = new Bundle();

		params.putString("id", videoId);

		params.putString("platform", platform);
		// TV3 sends "version"="3"; every other platform sends "ver"="1". A null platform throws
		// here, before the try-free chain starts, and reaches the caller.
		if (platform.equals(DeviceType.ANDROID_TV3.toString())) {
			params.putString("version", "3");
		} else
			params.putString("ver", "1");
		if (!TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(type)) {
			params.putString("gslbversion", "2");
			params.putString("type", type);
			params.putString("vvid", vvid);
		}

		params.putString("param", "userType=" + getUserType());

		if (isMobile) {
			params.putString("content", "need_drag");
		}

		if (hasFragment) {
			params.putString("open", "1");
		}

		params.putString("sv", DataFacade.getAppVersionName(context));

		if (!TextUtils.isEmpty(k_ver)) {
			params.putString("k_ver", k_ver);
		}
		String playFirst = AppConfig.getPlayFirst(context);

		// The saved preferred host is skipped when the UrlHostFixer network check is true, so such
		// users always start at the primary host.
		if (!TextUtils.isEmpty(playFirst)
				&& !UrlHostFixer.isUnicomNetwork(context)) {
			Bundle hostHeader = null;
			if (isIpAddress(playFirst)) {
				hostHeader = new Bundle();
				hostHeader.putString("host", "play.api.video.example");
			}
			playInfo = requestByHost(context, params, playFirst, hostHeader, 5);
		}

		if (playInfo == null || "101".equals(playInfo.sessionTag)
				|| "102".equals(playInfo.sessionTag)) {
			// Each later step runs only if the previous result is null or tagged "101" or "102".
			playInfo = requestByHost(context, params, "play.api.video.example", null,
					5);

			if (playInfo == null || "101".equals(playInfo.sessionTag)
					|| "102".equals(playInfo.sessionTag)) {
				playInfo = requestByHost(context, params,
						"play.api.webcdn.video.example", null, 5);
				if (playInfo == null || "101".equals(playInfo.sessionTag)
						|| "102".equals(playInfo.sessionTag)) {
					// Falls back to a fixed address when no failover host is configured; a bare IP
					// gets the primary host name as its Host header.
					String failoverHost = AppConfig.getFailoverPlay(context);
					if (TextUtils.isEmpty(failoverHost)) {
						failoverHost = "203.0.113.10";
					}
					Bundle hostHeader = null;
					if (isIpAddress(failoverHost)) {
						hostHeader = new Bundle();
						hostHeader.putString("host", "play.api.video.example");
					}
					playInfo = requestByHost(context, params, failoverHost, hostHeader,
							5);

					if (playInfo != null && !"101".equals(playInfo.sessionTag)
							&& !"102".equals(playInfo.sessionTag)) {
						AppConfig.savePlayFirst(context, failoverHost);
					} else {
						// Last resort with retry 0; on success the backup host is saved as
						// preferred.
						playInfo = requestByHost(context, params,
								"play.api.backup.example", null, 0);
						if (playInfo != null
								&& !"101".equals(playInfo.sessionTag)
								&& !"102".equals(playInfo.sessionTag)) {
							AppConfig.savePlayFirst(context, "play.api.backup.example");
						}
					}
				}

			}
		}

		return playInfo;

	}

	/**
	 * Requests a program collection with fixed request values for the current device type and
	 * returns its programs sorted, or null when the collection is null or anything throws.
	 */
	public ArrayList<Program> fetchPrograms() {
		ArrayList<Program> programList = null;
		try {
			ProgramRequest searchRequest = new ProgramRequest(
					"44", ApiUrls.deviceType.toString(), null, "0",
					"1", "1");
			CollectionHandler handler = new CollectionHandler(searchRequest);
			ProgramCollection channel = handler.execute();
			// A null collection yields null rather than an empty list.
			programList = channel == null ? null : channel.getSortedPrograms();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			programList = null;
		}
		return programList;
	}

	/**
	 * Channel items for one channel id; failures give null.
	 */
	public ArrayList<CoverInfo> fetchChannelItems(String channel_id) {
		ArrayList<CoverInfo> data = null;
		try {
			ChannelListHandler handler = new ChannelListHandler(context,
					channel_id, null);
			data = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			data = null;
		}
		return data;
	}

	/**
	 * The page number is stored as the request offset unchanged, so callers must pass whatever the
	 * server expects as an offset.
	 */
	public List<ParadeList> fetchPagedList(String keyword, int page, int pageSize) {
		List<ParadeList> data = null;
		try {
			ParadeRequest RequestParam = new ParadeRequest(keyword);
			RequestParam.offset = page;
			RequestParam.limit = pageSize;
			ParadeListHandler handler = new ParadeListHandler(context,
					RequestParam);
			data = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			data = null;
		}
		return data;
	}

	/**
	 * Same as fetchPrograms but with a caller-chosen type and file name.
	 */
	public ArrayList<Program> fetchProgramsByCategory(String fileName, String rtype) {
		ArrayList<Program> programList = null;
		try {
			ProgramRequest searchRequest = new ProgramRequest(
					rtype, ApiUrls.deviceType.toString(), fileName);
			CollectionHandler handler = new CollectionHandler(searchRequest);
			ProgramCollection channel = handler.execute();
			programList = channel == null ? null : channel.getSortedPrograms();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			programList = null;
		}
		return programList;
	}

	/**
	 * The handler is built outside the try, but only execute can fail into the log; the result is
	 * null on failure.
	 */
	public SoftDetail fetchSoftInfo(String softID) {
		Bundle params = new Bundle();
		params.putString("softID", softID);
		SoftDetailHandler handler = new SoftDetailHandler(params);
		SoftDetail softInfo = null;
		try {
			softInfo = handler.execute();
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return softInfo;
	}

	/**
	 * Same handler as fetchChannelItems, built without a channel id.
	 */
	public ArrayList<CoverInfo> fetchHistory() {
		ArrayList<CoverInfo> items = null;
		try {
			ChannelListHandler handler = new ChannelListHandler(context, null);
			items = handler.execute();
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return items;
	}

	/**
	 * The raw params string is passed straight to the handler; failures give null.
	 */
	public ArrayList<ContentItem> fetchSubChannels(String params) {
		ArrayList<ContentItem> items = null;
		try {
			ItemListHandler handler = new ItemListHandler(params, null);
			items = handler.execute();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			items = null;
		}
		return items;
	}

	/** Whether a login name is taken (the same check as fetchAppUpdate). */
	public ErrorInfo checkUsername(String name) {
		return fetchAppUpdate(name);
	}

	/**
	 * Delegates to the network utility's device id lookup.
	 */
	public static String getDeviceId(Context context) {
		return com.zalnera.android.util.NetworkUtil.getDeviceId(context);
	}

	/**
	 * Runs the login-name check. On failure it returns an empty ErrorInfo instead of null, so
	 * callers can read fields without a null check.
	 */
	public ErrorInfo fetchAppUpdate(String type) {
		ErrorInfo updateInfo = null;
		try {
			LoginNameExistHandler handler = new LoginNameExistHandler(type);
			updateInfo = handler.execute();
		} catch (Exception e) {
			updateInfo = new ErrorInfo();
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return updateInfo;
	}

	/**
	 * Tab list through TabListHandler; failures are logged and give null.
	 */
	public ArrayList<ChannelInfo> fetchRecentList() {
		ArrayList<ChannelInfo> items = null;
		try {
			TabListHandler tabHandler = new TabListHandler(context, null);
			items = tabHandler.execute();
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return items;
	}

	/**
	 * Requests the card tip with the current user's credentials in the query string.
	 */
	public String fetchPcardTip() {
		final RequestParams params = RequestUtils.createParams(context);
		String properties = "";
		try {
			// If encoding fails, for example on a null username or token, properties stays "" and
			// the request goes to the bare path without credentials.
			properties = String
					.format("?username=%s&from=%s&version=%s&format=%s&token=%s",
							URLEncoder.encode(params.username, "UTF-8"),
							params.platform, params.appVersion, "json",
							URLEncoder.encode(params.token, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("getSignInfo error");
		}
		String url = "http://api.usergrowth.video.example/pcardInfo/getPcardTip" + properties;
		UserGrowthClient api = new UserGrowthClient(context, url);
		return api.getUserSignInfo();

	}

	/**
	 * Appends version, channel and device id to the given URL and returns UrlSigner's signed form.
	 * Returns null for an empty input or a URL with no "?", and "" when signing throws.
	 */
	public String buildSignedUrl(String access_url) {

		LinkedHashMap<String, String> stringMap = new LinkedHashMap<String, String>();
		// 拼接播放地址
		String version = DataFacade.getAppVersionName(context);
		// For the target channel the version gets ".a" appended; for example "2.1" becomes
		// "2.1.a", and a null version becomes ".a".
		if (ChannelChecker.isTargetChannel(context)) {
			version = version == null ? "" : version;
			version += ".a";
		}

		String url = null;
		// An empty input returns null without touching the device id store.
		if (TextUtils.isEmpty(access_url)) {
			url = null;
		} else {
			url = access_url + "&ver=" + version;
			// The channel id and device id are appended only when non-empty, so their keys may be
			// missing from the signed URL.
			if (!TextUtils.isEmpty(channelId)) {
				url += "&ccid=" + channelId;
			}
			String deviceId = UuidStore.getInstance(context).getDeviceUuid();
			if (!TextUtils.isEmpty(deviceId)) {
				url += "&puid=" + deviceId;
			}

			String paramsStr = null;

			try {
				// Without a "?" there is no query to split, and null is returned.
				int index = url.indexOf("?");
				if (index == -1) {
					return null;
				}
				paramsStr = url.substring(index + 1);
				if (!TextUtils.isEmpty(paramsStr)) {
					String[] arrays = paramsStr.split("&");
					String[] tmp;
					for (int i = 0; i < arrays.length; i++) {
						tmp = arrays[i].split("=");
						try {
							stringMap.put(tmp[0], tmp[1]);
						} catch (Exception e) {
							stringMap.put(tmp[0], "");
						}
					}

					@SuppressWarnings("unchecked")
					Map.Entry<String, String>[] entries = (Map.Entry<String, String>[]) new Map.Entry<?, ?>[stringMap
							.size()];
					Map.Entry<String, String> entry;
					Iterator<?> iterator = stringMap.entrySet().iterator();
					int entryIndex = 0;
					while (iterator.hasNext()) {
						entry = (Map.Entry<String, String>) iterator.next();
						entries[entryIndex] = entry;
						entryIndex++;
					}

					// The URL with the appended parameters, not the parsed map, is what gets
					// signed.
					return UrlSigner.signUrl(url);
				}

			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
			// Reached only when signing or parsing threw; "" signals failure, unlike the null
			// returned for bad input.
			url = "";

		}
		return url;
	}

	/**
	 * Claims the daily card for the current user; the request carries a random code and encoded
	 * params built from that code and "DAILY_PCARD".
	 */
	public ServiceResult fetchDailyPcard() {
		final RequestParams params = RequestUtils.createParams(context);
		// The same random code goes into both index and the encoded addstr, so they are built from
		// one value.
		final String name = RequestUtils.randomCode();
		String properties = "";
		try {
			properties = String
					.format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s",
							URLEncoder.encode(params.username, "UTF-8"),
							params.platform, params.appVersion, "json",
							URLEncoder.encode(params.token, "UTF-8"), name,
							RequestUtils.encodeParams(name, "DAILY_PCARD",
									context));
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("getSignInfo error");
		}
		String url = "http://api.usergrowth.video.example/doDailyPcard" + properties;
		UserGrowthClient api = new UserGrowthClient(context, url);
		return api.doDailyPcard();
	}

	// 登录

	public String sendRemoteLogin(String devId) {
		// Sends an encrypted login command for another device through a proxy and returns the
		// proxy's response body. The sender is this device's UUID and the receiver is devId.
		String cmd = "";
		final JSONObject jobj = new JSONObject();

		String client = UuidStore.getInstance(context).getDeviceUuid();
		// A random index from 1 to 10 selects the encryption variant and is also sent in the query
		// beside cmd.
		int index = new Random().nextInt(10) + 1;

		try {
			jobj.put("event", "10");
			jobj.put("token", UserPrefs.getToken(context));
			jobj.put("username", UserPrefs.getUsername(context));

			String event = jobj.toString();
			AppLog.error("remote login cmd built");

			// The event, token and username are encrypted as one JSON string and then URL-encoded.
			// If any step throws, cmd stays "" and the request is still sent.
			cmd = URLEncoder.encode(TripleDesCrypto.encrypt(event, index),
					"UTF-8");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 拼接参数
		String url = "http://client.aplus.video.example/proxy_websocket/";

		// Client and devId go into the query without URL encoding.
		String properties = String.format("from=%s&to=%s&cmd=%s&index=%s",
				client, devId, cmd, index);

		AppLog.error("remote login　url: " + url);
		return HttpUtils.get(url, properties).getBody();

	}

	/**
	 * Fetches the user's point log through the user-growth client; on encoding failure the query
	 * is dropped, as in fetchPcardTip.
	 */
	public ArrayList<UserSession> fetchPointLog() {

		final RequestParams params = RequestUtils.createParams(context);
		String properties = "";
		try {
			properties = String
					.format("?username=%s&from=%s&version=%s&format=%s&token=%s",
							URLEncoder.encode(params.username, "UTF-8"),
							params.platform, params.appVersion, "json",
							URLEncoder.encode(params.token, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("getSignInfo error");
		}
		String url = "http://api.usergrowth.video.example/getUserPointLog" + properties;
		UserGrowthClient api = new UserGrowthClient(context, url);
		return api.getCreditPointRecords();

	}

	/**
	 * Like fetchPcardTip, plus the current year and month from RequestUtils.
	 */
	public CardMap fetchMonthPcard() {
		final RequestParams params = RequestUtils.createParams(context);
		String properties = "";
		String month = RequestUtils.currentYearMonth();
		try {
			properties = String
					.format("?username=%s&from=%s&version=%s&format=%s&month=%s&token=%s",
							URLEncoder.encode(params.username, "UTF-8"),
							params.platform, params.appVersion, "json", month,
							URLEncoder.encode(params.token, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("getSignInfo error");
		}
		String url = "http://api.usergrowth.video.example/pcardInfo/getMonthPcard" + properties;
		UserGrowthClient api = new UserGrowthClient(context, url);
		return api.getDailyCardRecords();
	}

	/**
	 * Returns the privilege list from the VIP info result, or null when the result is null or
	 * anything throws.
	 */
	public ArrayList<VipPrivilegeItem> fetchSummary(String type) {
		try {
			VipInfoRequest request = new VipInfoRequest(type);
			VipInfoHandler mHandler = new VipInfoHandler(request);
			VipInfoResult result = mHandler.execute();
			if (result != null) {
				return result.privileges;
			}
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return null;
	}

	/**
	 * Fetches prices for an auth code.
	 */
	public ArrayList<AdPrice> fetchPriceList(String authCode) {
		AdSection data = null;
		try {
			Bundle params = new Bundle();
			params.putString("pricecode", authCode);
			PriceListHandler handler = new PriceListHandler(params);
			data = handler.execute();
			if (data != null) {
				// Only a response whose title is "0" yields its sections; any other title, a null
				// response or a failure returns null.
				if ("0".equals(data.title)) {
					return data.sections;
				}
			}
		} catch (Exception e) {
			AppLog.error("" + e);
		}
		return null;
	}

	/**
	 * Exchange request for VIP. Username, token and data are each URL-encoded with the
	 * default-charset encoder, and a null in any of them throws out of this method.
	 */
	public ServiceResult exchangeItem(String data) {
		final RequestParams params = RequestUtils.createParams(context);
		String properties = "?username="
				+ URLEncoder.encode(UserPrefs.getUsername(context)) + "&token="
				+ URLEncoder.encode(UserPrefs.getToken(context))+"&data="+URLEncoder.encode(data)+"&type=vip";
		String url = "http://usergrowth.video.example/exchange/" + properties;
		UserGrowthClient api = new UserGrowthClient(context, url);
		return api.getExchangeResult();
	}

	/**
	 * Returns sections for a location from the disk cache only, regardless of the entry's age, and
	 * never touches the network. The key is built exactly as in fetchLocationList, so it finds
	 * entries that method stored.
	 */
	public ArrayList<MoreItem> fetchLocationListByUrl(String url) {
		ArrayList<MoreItem> items = null;
		String params = null;
		Pair<Long, String> value = null;
		NamedId namedId = null;
		params = ApiUrls.getModuleUrl(context) + "&channel=" + channelId
				+ "&location=" + URLEncoder.encode(url);
		if (!TextUtils.isEmpty(params)) {
			namedId = new NamedId();
			// A missing cache entry leaves items null.
			value = DiskCache.getInstance().readCacheAnyAge(params);
			if (value != null) {
				namedId.setId(value.first);
				namedId.setName(value.second);
				items = new TabJsonParser().parseSectionList(namedId.getName());
			}
		}
		return items;
	}

}
