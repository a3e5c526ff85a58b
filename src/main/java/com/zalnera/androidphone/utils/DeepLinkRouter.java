/*
 * Turns a ListItem's native link into navigation. openLink matches the link against a fixed
 * sequence of app-link paths and either starts the matching activity, opens the game center,
 * starts an APK download, or hands off to openPlayer or openCategory, which parse the query string
 * into intent extras. Matching is substring containment tried in order, so more specific paths sit
 * before their shorter prefixes. Pages behind login go through checkLoggedIn, which opens the
 * login screen instead when needed. Intents for target pages pass through BipTracker.putPageExtra
 * with the link before starting, and findListByKey is a separate lookup over MoreItem lists.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.FeedbackActivity;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.androidphone.ui.SettingsActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.category.CategoryListActivity;
import com.zalnera.androidphone.ui.cloud.v2.CloudEntryActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.LiveActivity;
import com.zalnera.androidphone.ui.live.LiveAlarmHelperActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.rank.RankActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.ui.usercenter.MessageActivity;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.androidphone.ui.usercenter.UserCreditPointRecordActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskListActivity;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.game.GameCenter;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.DownloadTask;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

public class DeepLinkRouter {

	/**
	 * Scans in list order and returns the items of the first MoreItem whose tid equals key;
	 * returns null when the list is null or nothing matches, so callers must handle null.
	 */
	public static ArrayList<AdBase> findListByKey(ArrayList<MoreItem> list, String key) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MoreItem item = list.get(i);
				if (item.tid.equals(key)) {
					return item.items;
				}
			}
		}
		return null;
	}

	/**
	 * Reads type, id and apkurl from the link's query string and starts an app download only when
	 * type decodes to "download". Without a "?" or with an empty query, nothing happens. It is
	 * reached only from openLink, which has already rejected an empty link.
	 */
	private static void startApkDownload(Context context, ListItem listItem) {
		if (listItem != null) {
			String link = listItem.link;
			String type = "";
			String id = "";
			String apkUrl = "";
			int start = link.indexOf("?");
			if (start != -1) {
				link = link.substring(start + 1);
				if (!TextUtils.isEmpty(link)) {
					String[] params = link.split("&");
					for (int j = 0; j < params.length; j++) {
						// A pair without "=" makes param[1] throw, and the catch applies that
						// key's fallback value. With extra "=" signs, only the text before the
						// second one is kept, e.g. "id=4=2" gives id "4". A later duplicate key
						// overwrites an earlier one.
						String[] param = params[j].split("=");
						try {
							if ("type".equals(param[0])) {
								type = URLDecoder.decode(param[1]);
							} else if ("id".equals(param[0])) {
								id = URLDecoder.decode(param[1]);
							} else if ("apkurl".equals(param[0])) {
								apkUrl = URLDecoder.decode(param[1]);
							}
						} catch (Exception e) {
							if ("type".equals(param[0])) {
								type = "";
							} else if ("id".equals(param[0])) {
								// A malformed id falls back to "0", while malformed type and
								// apkurl fall back to empty.
								id = "0";
							} else if ("apkurl".equals(param[0])) {
								apkUrl = "";
							}
						}
					}
					// Example: query "type=download&id=42" yields a task with id "42", the item's
					// icon and title, and an empty apk URL, since apkurl was absent.
					if ("download".equals(type)) {
						DownloadTask task = new DownloadTask();
						task.setId(id);
						task.setIcon(listItem.icon);
						task.setTitle(listItem.title);
						task.setApkUrl(apkUrl);
						task.type = "app";
						AppInstaller.startDownload(context, task);
					}
				}

			}
		}
	}

	/**
	 * Acts only when linkType is "native" and the link is non-empty; a null item, any other link
	 * type, or a path matching no branch does nothing. viewFrom is passed on only to openCategory
	 * and openPlayer.
	 */
	public static void openLink(Context context, final ListItem listItem, int viewFrom) {
		if (listItem != null) {
			if ("native".equals(listItem.linkType) && !TextUtils.isEmpty(listItem.link)) {
				String link = listItem.link;
				// app://aph.pptv.com/v4/cate/xxx
				if (link.indexOf("app://aph.pptv.com/v4/cate") != -1) {
					// 分类
					openCategory(context, listItem, viewFrom);
				} else if (link.indexOf("app://aph.pptv.com/v4/player/halfscreen") != -1) {
					// 播放
					openPlayer(context, listItem, viewFrom, 1);
				} else if (link.indexOf("app://aph.pptv.com/v4/player/fullscreen") != -1) {
					// 播放
					openPlayer(context, listItem, viewFrom, 0);
				} else if (link.indexOf("app://aph.pptv.com/v4/action") != -1) {
					// Action links are download requests handled by startApkDownload; no page is
					// opened.
					startApkDownload(context, listItem);
				} else if (link.indexOf("app://aph.pptv.com/v4/discover/appstore") != -1) {
					// "应用市场"
					Intent intent = new Intent(context, AppMarketActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/cache/cached") != -1) {
					// 已缓存
					Intent intent = new Intent(context, DownloadListActivity.class);
					// The cache branches share DownloadListActivity with action ACTION_LINK and
					// pick the tab by index: cached 1, caching 0, local video 2.
					intent.setAction("ACTION_LINK");
					intent.putExtra("tab", 1);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/cache/caching") != -1) {
					// 缓存中. 正在下载
					Intent intent = new Intent(context, DownloadListActivity.class);
					intent.setAction("ACTION_LINK");
					intent.putExtra("tab", 0);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/cache/local") != -1 || link.indexOf("app://aph.pptv.com/v4/cache/local/video") != -1) {
					// 本地视频
					Intent intent = new Intent(context, DownloadListActivity.class);
					intent.setAction("ACTION_LINK");
					intent.putExtra("tab", 2);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/search") != -1) {
					// "搜索"
					Intent intent = new Intent(context, SearchActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/history") != -1) {
					// 播放记录
					Intent intent = new Intent(context, HistoryActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/discover/canaan") != -1) {
					// 云入口
					Intent intent = new Intent(context, CloudEntryActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/discover/scan") != -1) {
					// "扫一扫"
					Intent intent = new Intent(context, BarcodeCaptureActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/discover/game") != -1) {
					// "游戏"
					GameCenter gp = GameCenter.getInstance((Activity) context);
					gp.setDownloadClient(DownloadClient.getInstance(context));
					gp.show();
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/book") != -1) {
					// "直播预约"
					Intent intent = new Intent(context, LiveAlarmHelperActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/favourite") != -1) {
					// "收藏"
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, MyFavoriteActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/setting/check") != -1) {
					// 意见反馈
					Intent intent = new Intent(context, FeedbackActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/setting/about") != -1) {
					// 关于我们
					Intent intent = new Intent(context, AboutUsActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/setting") != -1) {
					// 应用设置
					Intent intent = new Intent(context, SettingsActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/vip") != -1) {
					// vip
					Intent intent = new Intent(context, VipActivity.class);
					BipTracker.putPageExtra(intent, context, link);
					context.startActivity(intent);
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/mission") != -1) {
					// 任务中心
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, TaskListActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/attendance") != -1) {
					// 签到
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, SignActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/dynamic") != -1) {
					// 关注动态. 个人中心里的消息中心
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, MessageActivity.class);
						Bundle args = new Bundle();
						// MessageActivity receives type 0 and its title string together in a
						// Bundle rather than as single extras.
						args.putInt(MessageActivity.EXTRA_TYPE, 0);
						args.putString(MessageActivity.EXTRA_TITLE_KEY, context.getString(R.string.usercenter_menu_message));
						intent.putExtras(args);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/level") != -1) {
					// 会员等级. 个人中心里
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, UserLevelActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/score/record") != -1) {
					// 积分变更记录
					if (checkLoggedIn(context)) {
						// score/record and score/rule are tested before the bare score path for
						// the same prefix reason as the setting branches.
						Intent intent = new Intent(context, UserCreditPointRecordActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/score/rule") != -1) {
					// 积分规则
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, InfoActivity.class);
						// InfoActivity gets only resource ids: a title string and two array
						// resources.
						intent.putExtra("EXTRA_TITLE_RES", R.string.usercenter_score_exchange_rule_title);
						intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.score_exchange_title);
						intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.score_exchange_content);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/score") != -1) {
					// 我的积分
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, MyScoreActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/info/pb") != -1) {
					// 我的特权
					if (checkLoggedIn(context)) {
						// info/pb is tested before the bare info path; the privilege page receives
						// the int 1 under MyPrivilegeActivity_Intent_Key.
						Intent intent = new Intent(context, MyPrivilegeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
						intent.putExtras(bundle);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				} else if (link.indexOf("app://aph.pptv.com/v4/usercenter/info") != -1) {
					// 个人信息
					if (checkLoggedIn(context)) {
						Intent intent = new Intent(context, PersonalDetailActivity.class);
						BipTracker.putPageExtra(intent, context, link);
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Builds a player or detail intent from the vid, sid and type query parameters. showPlayer is
	 * 0 for fullscreen, which goes straight to VideoPlayerFragmentActivity, and 1 for halfscreen,
	 * which opens a detail page. A link with no query or an empty one opens nothing, and any
	 * exception while parsing or starting is logged and swallowed.
	 */
	private static void openPlayer(Context mContext, ListItem listItem, int viewFrom, int showPlayer) {
		if (listItem != null) {
			try {
				String link = listItem.link;
				int start = link.indexOf("?");
				if (start == -1) {
					return;
				}
				String query = link.substring(start + 1);
				if (TextUtils.isEmpty(query)) {
					return;
				}
				String[] params = query.split("&");
				String sid = "";
				String vid = "";
				// type defaults to vod, so only an explicit type=live takes the live branch; a
				// malformed pair resets that key to its default.
				String type = "vod";
				for (int j = 0; j < params.length; j++) {
					String[] param = params[j].split("=");
					try {
						if ("type".equals(param[0])) {
							type = URLDecoder.decode(param[1]);
						} else if ("vid".equals(param[0])) {
							vid = URLDecoder.decode(param[1]);
						} else if ("sid".equals(param[0])) {
							sid = URLDecoder.decode(param[1]);
						}
					} catch (Exception e) {
						if ("type".equals(param[0])) {
							type = "vod";
						} else if ("vid".equals(param[0])) {
							vid = "";
						} else if ("sid".equals(param[0])) {
							sid = "";
						}
					}
				}
				if ("live".equals(type)) {
					LiveInfo liveInfo = new LiveInfo();
					// The live id is parsed as an int from vid; sid plays no part for live links.
					liveInfo.setId(NumberUtil.parseInt(vid));
					liveInfo.setTitle(listItem.title);
					Intent intent = new Intent();
					if (showPlayer == 0) {
						intent.setClass(mContext, VideoPlayerFragmentActivity.class);
						intent.putExtra("videoPlayer_LiveVideo", liveInfo);
					} else {
						intent.setClass(mContext, LiveDetailActivity.class);
						intent.putExtra("video", liveInfo);
					}
					intent.putExtra("view_from", viewFrom);
					intent.putExtra("show_player", showPlayer);
					// Only live intents carry cid, read from the static ScreenUtil.cid at call
					// time.
					intent.putExtra("cid", ScreenUtil.cid);
					BipTracker.putPageExtra(intent, mContext, link);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					AdItem adItem = new AdItem();
					VideoInfo videoInfo = new VideoInfo();
					if (showPlayer == 0) {
						intent.setClass(mContext, VideoPlayerFragmentActivity.class);
						// For fullscreen vod, the vid becomes the AdItem's time value, and the
						// channel id prefers sid unless sid is empty or "0". Example:
						// "vid=100&sid=0" gives channel id 100, while "vid=100&sid=7" gives 7.
						adItem.setTimeValue(NumberUtil.parseLong(vid));
						intent.putExtra("videoPlayer_Video", adItem);
						if (!TextUtils.isEmpty(sid) && !"0".equals(sid)) {
							videoInfo.setChannelId(NumberUtil.parseLong(sid));
						} else {
							videoInfo.setChannelId(NumberUtil.parseLong(vid));
						}
						intent.putExtra("videoPlayer_ChannelInfo", videoInfo);
					} else {
						// Halfscreen vod opens the channel detail page with vid as the channel id
						// and sid as the sub id, with no "0" check.
						intent.setClass(mContext, ChannelDetailActivity.class);
						videoInfo.setChannelId(NumberUtil.parseLong(vid));
						videoInfo.setSubId(NumberUtil.parseLong(sid));
						intent.putExtra("detail", videoInfo);
					}
					intent.putExtra("view_from", viewFrom);
					intent.putExtra("show_player", showPlayer);
					BipTracker.putPageExtra(intent, mContext, link);
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
				AppLog.error("" + e);
			}
		}
	}

	/**
	 * Returns the login state from UserPrefs. When logged out, it also starts LoginActivity and
	 * records a usercenter_login move event, so callers only have to skip their own page on false.
	 */
	private static boolean checkLoggedIn(Context context) {
		boolean isLoggedIn = UserPrefs.isLoggedIn(context);
		if (!isLoggedIn) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);

			BipTracker.trackMove(context, "usercenter_login", ActionType.move, "app://aph.pptv.com/v4/usercenter");
		}
		return isLoggedIn;
	}

	/**
	 * Live and charts category paths get their own activities and return early. Every other
	 * category link becomes a Playlist2 whose name is the link without its query and whose type
	 * comes from the type parameter, with position and param collected into a Bundle.
	 */
	private static void openCategory(Context context, final ListItem listItem, int viewFrom) {
		if (listItem != null) {
			String link = listItem.link;
			Playlist2 playlist = new Playlist2();
			Bundle args = new Bundle();
			if (link.indexOf("app://aph.pptv.com/v4/cate/live") != -1) {
				String type = null;
				int start = link.indexOf("?");
				if (start != -1) {
					String content = link.substring(start + 1);
					// The live type is read only when the query is a single pair; if "&" is
					// present, type stays null and LiveActivity receives null.
					if (!TextUtils.isEmpty(content) && content.indexOf("&") == -1) {
						String[] param = content.split("=");
						if ("type".equals(param[0])) {
							try {
								type = URLDecoder.decode(param[1]);
							} catch (Exception e) {
							}
						}
					}
				}
				Intent intent = new Intent(context, LiveActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", listItem.title);
				BipTracker.putPageExtra(intent, context, link);
				context.startActivity(intent);
				return;
			} else if (link.indexOf("app://aph.pptv.com/v4/cate/charts") != -1) {
				Intent intent = new Intent(context, RankActivity.class);
				// The charts page receives the item title under intent_key.
				intent.putExtra("intent_key", listItem.title);
				BipTracker.putPageExtra(intent, context, link);
				context.startActivity(intent);
				return;
			}
			int start = link.indexOf("?");
			if (start != -1) {
				String content = link.substring(start + 1);
				if (!TextUtils.isEmpty(content)) {
					// A single-pair query is checked only for type; position and param are read
					// only from multi-pair queries.
					if (content.indexOf("&") == -1) {
						String[] param = content.split("=");
						if ("type".equals(param[0])) {
							try {
								playlist.setType(NumberUtil.parseInt(URLDecoder.decode(param[1])));
							} catch (Exception e) {
								// A type pair without "=" throws on param[1] and falls back to
								// type 0.
								playlist.setType(0);
							}
						}
					} else {
						String[] params = content.split("&");
						for (int j = 0; j < params.length; j++) {
							String[] param = params[j].split("=");
							try {
								if ("type".equals(param[0])) {
									playlist.setType(NumberUtil.parseInt(URLDecoder.decode(param[1])));
								} else if ("position".equals(param[0])) {
									args.putString("position", URLDecoder.decode(param[1]));
								} else if ("param".equals(param[0])) {
									args.putString("param", URLDecoder.decode(param[1]));
								}
							} catch (Exception e) {
								if ("type".equals(param[0])) {
									playlist.setType(0);
								} else if ("position".equals(param[0])) {
									args.putString("position", "");
								} else if ("param".equals(param[0])) {
									args.putString("param", "");
								}
							}
						}
					}
				}
				// Example: a link ending in "cate/list?type=3&position=1&param=x" yields type 3,
				// position "1", param "x", and a name cut off before the "?".
				playlist.name = link.substring(0, start);
			} else {
				// Without a query, the type is 0 and the whole link serves as the name.
				playlist.setType(0);
				playlist.name = link;
			}
			playlist.setTitle(listItem.title);
			String v = args.getString("position");
			// already in the category list: apply the filter in place instead of opening a new page
			if (!TextUtils.isEmpty(args.getString("param")) && !TextUtils.isEmpty(v) && context instanceof CategoryListActivity) {
				((CategoryListActivity) context).setFilter(args.getString("position"), args.getString("param"));
			} else {
				// A new CategoryListActivity receives the playlist and the whole args Bundle under
				// "position", even when the Bundle is empty.
				Intent intent = new Intent(context, CategoryListActivity.class);
				intent.putExtra("type", playlist);
				intent.putExtra("position", args);
				BipTracker.putPageExtra(intent, context, link);
				context.startActivity(intent);
			}
		}
	}

}
