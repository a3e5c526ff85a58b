/*
 * Turns a clicked category entry into a screen launch. openItem routes an AdBase by its string
 * type (web, html5, native). bindItemClick routes a ProgramItem by its duration value: when view
 * is null it starts the target at once, and otherwise it attaches one of the package's click
 * listeners, which repeat the same launch later. Immediate launches record a category_item_click
 * event labelled source:cover and then finish the calling Context, which must then be an Activity.
 * openLegacyType routes a Playlist2 by linkType, and openDuoting is shared with the duoting
 * listeners.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.duoting.DuotingActivity;
import com.zalnera.androidphone.ui.entertainment.ChannelListActivity;
import com.zalnera.androidphone.ui.live.LiveActivity;
import com.zalnera.androidphone.ui.live.LiveSportActivity;
import com.zalnera.androidphone.ui.rank.RankActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.DeepLinkRouter;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.ProgramItem;

public class CategoryItemDispatcher {

	/**
	 * 点击频道时调用该方法进行跳转
	 * @param context
	 * @param adBase
	 */
	public static void openItem(Context context, AdBase adBase,int viewFrom){
		// A null adBase does nothing.
		if (adBase != null) {
			ListItem listItem = new ListItem();
			// A MoreItem is copied field by field into a new ListItem, and a ListItem is used as
			// it is; any other AdBase keeps the new ListItem as constructed.
			if (adBase instanceof MoreItem) {
				listItem.title = ((MoreItem) adBase).title;
				listItem.type = ((MoreItem) adBase).type;
				listItem.url = ((MoreItem) adBase).url;
			} else if (adBase instanceof ListItem) {
				listItem = (ListItem) adBase;
			}
			String type = listItem.type;
			String url = listItem.url;
			// Both type and url must be non-empty, and a type other than web, html5 or native does
			// nothing.
			if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
				if ("web".equals(type)) {
					try {
						// On a mobile network the URL opens only once the user answers the dialog,
						// through WebUrlDialogListener; otherwise it goes straight to an
						// ACTION_VIEW intent. Any exception here, such as no app to handle the
						// URL, is only logged.
						if(NetworkUtil.isMobileNetwork(context))
						{
							AppHelper.showUpgradeDialog(context, new WebUrlDialogListener(url, context));
						}
						else{
							Uri webUrl = Uri.parse(url);
							context.startActivity(new Intent(Intent.ACTION_VIEW, webUrl));
						}
					} catch (Exception e) {
						AppLog.errorWithThrowable(e.toString(), e);
					}
				}
				else if ("html5".equals(type)) {
					// open Webview, using CategoryWebActivity
					Intent intent = new Intent(context, CategoryWebActivity.class);
					// The url and title travel in a Playlist2 under the _type extra, the same key
					// that bindItemClick case 2 and openLegacyType use for CategoryWebActivity.
					Playlist2 _type = new Playlist2();
					_type.url = listItem.url;
					_type.setTitle(listItem.title);
					intent.putExtra("_type", _type);
					intent.putExtra("view_from", viewFrom);
					BipTracker.putPageExtra(intent, context, listItem.url);
					context.startActivity(intent);
				}
				else if ("native".equals(type))
				{
					// Native items are passed to DeepLinkRouter together with the caller's
					// viewFrom.
					DeepLinkRouter.openLink(context, listItem, viewFrom);
				}
			}
		}
	}

	/**
	 * 绑定item点击事件..调用方法有2个..1:该方法由具体的view来加点击事件调用 second :这个参数view 不为null,那就
	 * 给view加click事件就可以了
	 * 
	 * @param view
	 *            传换来的view
	 * @param item
	 *            图文item
	 * @param piwikFrom
	 *            统计请求的来源
	 * @param umengFrom
	 *            统计数据的来源
	 * @param con
	 *            传入的Context
	 */
	public static void bindItemClick(View view, final ProgramItem item,
			final String piwikFrom, final String umengFrom, final Context con) {
		// The duration value picks the kind of item. Each case has an immediate branch for a null
		// view and a listener branch otherwise, and values outside categoryTypes reach default and
		// do nothing.
		final int duration = item.getDuration();
		final String title = item.getTitle();
		// One Playlist2 per call; in the listener branches of cases 1 and 2 it is handed to the
		// listener, which fills it again on each click.
		final Playlist2 playlist2 = new Playlist2();

		switch (duration) {
		case 0:

			// For duration 0 the title tells live from sport, and a title that matches neither
			// pair does nothing.
			if (ScreenUtil.TYPE_LIVE.equals(title)
					|| ScreenUtil.TYPE_LIVE_EXTRA.equals(title)) {// 直播
				if (view == null) {
					Intent intent = new Intent(con, LiveActivity.class);
					intent.putExtra("channel_p", item);
					con.startActivity(intent);
					LoginUtils.recordUmengEvent(con, "category_item_click",
							umengFrom + ":" + item.getCover());
					((Activity) con).finish();
				} else {
					view.setOnClickListener(new LiveChannelClickListener(con, item, umengFrom));
				}
			} else if (ScreenUtil.TYPE_SPORT.equals(title) ||
					ScreenUtil.TYPE_SPORT_EXTRA.equals(title)) {// 直播
				if (view == null) {
					Intent intent = new Intent(con, LiveSportActivity.class);
					intent.putExtra("channel_p", item);
					con.startActivity(intent);
					LoginUtils.recordUmengEvent(con, "category_item_click",
							umengFrom + ":" + item.getCover());
					((Activity) con).finish();
				} else {
					view.setOnClickListener(new LiveSportChannelClickListener(con, item, umengFrom));
				}
			}
			break;
		case 1:

			if (view == null) {
				// The description is parsed as the count and the cover becomes the title;
				// CategoryListClickListener2 sets the same fields at click time.
				playlist2.setCount(NumberUtil.parseInt(item.getDescription()));
				playlist2.setTitle(item.getCover());
				playlist2.piwikFrom = piwikFrom;
				playlist2.umengFrom = umengFrom;
				// Only a parsed description of 75099 adds FLAG_ACTIVITY_CLEAR_TOP, so if a
				// CategoryListActivity is already in the task, the screens above it are closed.
				if (75099 == NumberUtil.parseInt(item.getDescription())) {
					Intent intent = new Intent(con, CategoryListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("type", playlist2);
					con.startActivity(intent);

				} else {
					Intent intent = new Intent(con, CategoryListActivity.class);
					intent.putExtra("type", playlist2);
					con.startActivity(intent);
				}
				LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
						+ ":" + item.getCover());
				((Activity) con).finish();
			} else {

				view.setOnClickListener(new CategoryListClickListener2(playlist2, item, piwikFrom, umengFrom, con));
			}

			break;
		case 2: // Web

			if (view == null) {
				Intent intent = new Intent(con, CategoryWebActivity.class);

				// For web items the description carries the URL and the cover the page title;
				// view_from is fixed at 2.
				playlist2.url = item.getDescription();
				playlist2.setTitle(item.getCover());
				intent.putExtra("_type", playlist2);
				intent.putExtra("view_from", 2);
				con.startActivity(intent);
				LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
						+ ":" + item.getCover());
				((Activity) con).finish();

			} else {
				view.setOnClickListener(new CategoryWebClickListener(con, playlist2, item, umengFrom));
			}
			break;
		case 3: // 趣点

			if (view == null) {
				Intent intent = new Intent(con, QudianVideoListActivity.class);
				// The description is parsed into the catalog id, and the cover becomes the catalog
				// title.
				intent.putExtra("catalog_id", NumberUtil.parseInt(item.getDescription()));
				intent.putExtra("catalog_title", item.getCover());
				con.startActivity(intent);
				LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
						+ ":" + item.getCover());
				((Activity) con).finish();
			} else {
				view.setOnClickListener(new QudianVideoClickListener(con, item, umengFrom));
			}
			break;
		case 4: // 排行

			if (view == null) {
				Intent intent = new Intent(con, RankActivity.class);
				con.startActivity(intent);
				LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
						+ ":" + item.getCover());
				((Activity) con).finish();
			} else {
				// In the listener branch a rank click is bound only when the title is "-1"; with
				// any other title the view gets no listener, while the immediate branch does not
				// look at the title.
				if ("-1".equals(title)) {
					view.setOnClickListener(new RankClickListener(con, umengFrom, item));
				}
			}

			break;

		case 7: // 多听

			// Duoting items go through handleDuotingItem, so the mobile-network dialog can come
			// before the launch.
			handleDuotingItem(view, item, piwikFrom, umengFrom, con);

			break;
		case 8:
			if (view == null) {
				Intent intent = new Intent(con, ChannelListActivity.class);
				Bundle bundle = new Bundle();
				// tagid is the parsed description, and type_from_category is set to true.
				bundle.putInt("tagid", NumberUtil.parseInt(item.getDescription()));
				bundle.putBoolean("type_from_category", true);
				intent.putExtras(bundle);
				con.startActivity(intent);
				LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
						+ ":" + item.getCover());
				((Activity) con).finish();
			} else {
				view.setOnClickListener(new ChannelListClickListener(con, item, umengFrom));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * linkType "1" and "3" both open CategoryWebActivity with the playlist under _type. "2" opens
	 * nothing, and any other value, including null, opens CategoryListActivity under type. Unlike
	 * bindItemClick, this never finishes the caller.
	 */
	@Deprecated
	public static void openLegacyType(Playlist2 playlist2, Activity activity) {
		if ("1".equals(playlist2.linkType)) {
			Intent intent = new Intent(activity,CategoryWebActivity.class);
			intent.putExtra("_type", playlist2);
			activity.startActivity(intent);
			return;
		}

		if ("2".equals(playlist2.linkType)) {
			return;
		}

		if ("3".equals(playlist2.linkType)) {
			Intent intent = new Intent(activity, CategoryWebActivity.class);
			intent.putExtra("_type", playlist2);
			activity.startActivity(intent);
			return;
		}
		Intent intent = new Intent(activity, CategoryListActivity.class);
		intent.putExtra("type", playlist2);
		activity.startActivity(intent);
	}
	
	// item types handled by bindItemClick
	public static int[] categoryTypes = {0, 1, 2, 3, 4, 7, 8};

	/**
	 * On the immediate path only an item whose description equals "duoting" is opened. On a mobile
	 * network, DuotingDialogListener opens it and finishes the caller once the dialog is answered;
	 * otherwise it opens and finishes here. With a view, DuotingClickListener repeats the
	 * description check at click time.
	 */
	protected static void handleDuotingItem(View view, final ProgramItem item,
			final String piwikFrom, final String umengFrom, final Context con) {
		if (view == null) {

			if ("duoting".trim().equals(item.getDescription())) {// 多听

				if(NetworkUtil.isMobileNetwork(con))
				{
					AppHelper.showUpgradeDialog(con, new DuotingDialogListener(view, item, piwikFrom, umengFrom, con));
				}
				else{
					openDuoting(view, item, piwikFrom, umengFrom, con);
					((Activity)con).finish();
				}
			}
		} else {
			view.setOnClickListener(new DuotingClickListener(item, con, view, piwikFrom, umengFrom));
		}
	}
	// 启动多听...
	static void openDuoting(View view,
			final ProgramItem item, final String piwikFrom,
			final String umengFrom, final Context con) {
		// Starts DuotingActivity and records the click event, without finishing the caller. The
		// immediate path and DuotingDialogListener finish afterwards; DuotingClickListener and
		// DuotingConfirmListener do not.
		Intent intent = new Intent(con, DuotingActivity.class);
		con.startActivity(intent);
		LoginUtils.recordUmengEvent(con, "category_item_click", umengFrom
				+ ":" + item.getCover());

	}

}
