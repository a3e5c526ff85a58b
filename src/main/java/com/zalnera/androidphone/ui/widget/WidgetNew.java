/*
 * Draws the app's home-screen widget from the channel list that ChannelManager has stored, one
 * channel (tab) at a time in pages of two or three videos. Page and tab positions live in
 * WidgetSettings. The arrow buttons send previous, next, prev_tab and next_tab back here, and each
 * changes the position and redraws through updateWidget. Item taps return as item_click and go
 * through buildClickIntent; bottom buttons return as redirect. onUpdate and a connectivity change
 * start NewsService to fetch data, and that service calls refreshWidget before it starts.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.AppItem;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.util.ScreenUtil;

import java.util.ArrayList;

public class WidgetNew extends AppWidgetProvider {

    /**
     * Static re-entry guard: a call to updateWidget while another is drawing returns at once; it
     * is reset in a finally block.
     */
    private static boolean updating;
    /**
     * Incremented for every bound item so each item's PendingIntent has its own request code.
     * Extras do not make PendingIntents distinct, so with a shared code FLAG_UPDATE_CURRENT would
     * give every item the last vid.
     */
    private static int requestCode = 0xFF00FF;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Draws from the stored data right away, then starts the service to fetch fresh data.
        updateWidget(context);

        // 启 动更新
        context.startService(new Intent(context, NewsService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate; the custom actions
        // below are handled after that.
        super.onReceive(context, intent);

        if (intent != null) {
            AppLog.e("action:" + intent.getAction());
            if ("previous".equals(intent.getAction())) {
                // Clamped at 0, so previous on the first page just redraws it.
                int currPage = WidgetSettings.getCurrentPage(context) - 1;
                WidgetSettings.setCurrentPage(context, currPage < 0 ? 0 : currPage);
                updateWidget(context);
            } else if ("next".equals(intent.getAction())) {
                int currPage = WidgetSettings.getCurrentPage(context);
                int totalPage = WidgetSettings.getTotalPages(context);

                currPage += 1;
                // Clamped to the last page; with 3 pages, next from page index 2 stays on 2.
                WidgetSettings.setCurrentPage(context, currPage >= totalPage ? totalPage - 1 : currPage);
                updateWidget(context);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (WidgetNew.hasWidgets(context)) {
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (info != null) {
                        if (info.isConnected()) {
                            long freq = WidgetSettings.getUpdateInterval(context);
                            // On reconnect an update starts only when the stored interval has
                            // passed since the last successful one; e.g. with 6 h, a last update 7
                            // h ago starts it and 5 h ago does not.
                            if (System.currentTimeMillis() - WidgetSettings.getLastUpdateTime(context) >= freq)
                                context.startService(new Intent(context, NewsService.class));
                        }
                    }
                }
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                // Only sets a flag; NewsUpdateThread reads it to schedule its next run 2 hours
                // out.
                if (WidgetNew.hasWidgets(context))
                    WidgetSettings.setBootUpdate(context, true);
            } else if ("next_tab".equals(intent.getAction())) {
                int currentTab = WidgetSettings.getCurrentTab(context);
                // No upper bound here; updateWidget clamps the tab to the last channel.
                WidgetSettings.setCurrentTab(context, currentTab + 1);
                WidgetSettings.setCurrentPage(context, 0);
                updateWidget(context);
            } else if ("prev_tab".equals(intent.getAction())) {
                int currentTab = WidgetSettings.getCurrentTab(context);
                WidgetSettings.setCurrentTab(context, currentTab - 1 < 0 ? 0 : currentTab -1);
                WidgetSettings.setCurrentPage(context, 0);
                updateWidget(context);
            } else if ("item_click".equals(intent.getAction())) {
            	// The vid is looked up again in the stored channels, so a tap on a video that is
            	// no longer saved does nothing.
            	VideoInfo v = findChannelVideo(context, intent.getStringExtra("vid"));
            	if (v != null) {
            		startRedirect(buildClickIntent(context, v), context);
            	}
            } else if ("redirect".equals(intent.getAction())) {
            	Intent target = intent.getParcelableExtra("redirect");
            	// Only intents whose component is in this package, and whose package, if set, is
            	// this one, are started; URI grant flags are cleared first.
            	if (isOwnComponent(target, context)) {
            		target.setFlags(target.getFlags()
            				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            		startRedirect(target, context);
            	}
            } 
        }
    }

    /**
     * Compares string forms because the item_click extra carries the vid as a string; returns the
     * first match in channel order, or null on no match or any error.
     */
    private static VideoInfo findChannelVideo(Context context, String vid) {
        if (vid == null) {
            return null;
        }
        try {
            ChannelManager cm = new ChannelManager(context);
            ArrayList<ChannelInfo> channels = cm.loadChannels(ApiUrls.deviceType.toString(),
                    ChannelManager.getUserKey(context));
            if (channels == null) {
                return null;
            }
            for (ChannelInfo channel : channels) {
                if (channel.videos == null) {
                    continue;
                }
                for (VideoInfo v : channel.videos) {
                    if (v != null && vid.equals(String.valueOf(v.getVid()))) {
                        return v;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires an explicit component, so an intent that names only an action or a package is
     * refused.
     */
    private static boolean isOwnComponent(Intent intent, Context context) {
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        String pkg = context.getPackageName();
        return pkg.equals(intent.getComponent().getPackageName())
                && (intent.getPackage() == null || pkg.equals(intent.getPackage()));
    }

    /**
     * Chooses the target from getStatus(). 1 opens the getStartTime() value as a URI, 2 opens the
     * web category page, and 3 starts an app download and returns null. 4, 5 and 7 open live or
     * channel detail, with show_player values that depend on whether getEndTime() is live. 6 and
     * unknown statuses return null.
     */
    private static Intent buildClickIntent(Context context, VideoInfo v) {
    	Intent target = null;
    	String status = v.getStatus() + "";
		if ("1".equals(status)) {
			Uri uri = Uri.parse(v.getStartTime());
			target = new Intent(Intent.ACTION_VIEW, uri);
		} else if ("2".equals(status)) {
			target = new Intent(context, CategoryWebActivity.class);
			Playlist2 pl = new Playlist2();
			pl.type = status;
			pl.url = v.getStartTime();
			pl.setTitle(v.getSubtitle());
			target.putExtra("_type", pl);
			target.putExtra("view_from", 1);
		} else if ("3".equals(status)) {
			AppItem item = new AppItem();
			item.setId(v.appId);
			item.setName(v.appName);
			item.setTitle(v.getSubtitle());
			item.setUrl(v.getStartTime());
			item.source = "app";
			AppInstaller.startDownload(context, item);
		} else if ("4".equals(status)) {
            if ("live".equals(v.getEndTime())) {
                target = buildLiveIntent(v, 0, context);
            } else {
                target = buildChannelIntent(v, 0, context);
            }
		} else if ("5".equals(status)) {
			
			if ("live".equals(v.getEndTime())) {
                target = buildLiveIntent(v, 1, context);
            } else {
                target = buildChannelIntent(v, 2, context);
            }
			
		} else if ("6".equals(status)) {

		} else if ("7".equals(status)) {
			if ("live".equals(v.getEndTime())) {
                target = buildLiveIntent(v, 1, context);
            } else {
                target = buildChannelIntent(v, 1, context);
            }
		}
		return target;
	}

    private static Intent buildChannelIntent(VideoInfo v, int showPlayer, Context c) {
        Intent intent = new Intent(c, ChannelDetailActivity.class);
        // Only the vid is passed on; the detail screen receives a fresh VideoInfo built from it.
        VideoInfo data = new VideoInfo(v.getVid());
        intent.putExtra("detail", data);
        intent.putExtra("view_from", 1);
        intent.putExtra("show_player", showPlayer);
        return intent;
    }

	private static Intent buildLiveIntent(VideoInfo v, int showPlayer, Context c)
	{
		LiveInfo l = new LiveInfo();
		// The vid becomes the live id through its string form and NumberUtil.parseNumber.
		l.setId(NumberUtil.parseNumber(v.getVid() + ""));
		l.setTitle(v.getSubtitle());
		Intent target = new Intent(c, LiveDetailActivity.class);
		target.putExtra("video", l);
		target.putExtra("view_from", 1);
        target.putExtra("show_player", showPlayer);
        target.putExtra("cid", ScreenUtil.cid);
		return target;
    }

    /**
     * 用空白布局重置小部件
     */
    public static void refreshWidget(Context context) {
        // Pushing the bare layout drops the previous items, so the widget shows empty content
        // while NewsService fetches.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        ComponentName me = new ComponentName(context.getPackageName(), WidgetNew.class.getCanonicalName());
        AppWidgetManager.getInstance(context).updateAppWidget(me, rv);
    }

	public static void updateWidget(Context context) {

        if (updating) {
            return;
        }
                     
        updating = true;
        AppLog.e("-----------widget updating.............");
        try {
            String deviceType = ApiUrls.deviceType.toString();
            String userKey = ChannelManager.getUserKey(context);
            ChannelManager cm = new ChannelManager(context);
            ArrayList<ChannelInfo> channles = cm.loadChannels(deviceType, userKey);
        
            // Returning here still runs the finally block, so the updating flag is cleared.
            if (channles==null || channles.isEmpty())
                return;

            int currPage = WidgetSettings.getCurrentPage(context);
            int currTab = WidgetSettings.getCurrentTab(context);
            int totalTab = channles.size();
            // Keeps the tab valid when the stored list has shrunk; e.g. tab 5 with 3 channels
            // becomes tab 2 and is saved.
            if (currTab >= channles.size()) {
            	WidgetSettings.setCurrentTab(context, channles.size() - 1);
            	currTab = channles.size()-1;
            }
            ChannelInfo channel = channles.get(currTab);
            // Display type 1 shows three grid items per page; any other type shows two list items.
            int types = (channel.getDisplayType()==1) ? 3 : 2;
            int dataSize = channel.videos == null ? 0 : channel.videos.size();
            // Ceiling division; 7 videos at 3 per page give (7+2)/3 = 3 pages, and 0 videos give 0
            // pages.
            int pages = (dataSize + types - 1) / types;

            WidgetSettings.setTotalPages(context, pages);

            // A stored page past the end, e.g. after the channel shrank, falls back to the first
            // page.
            if (currPage >= pages)
                currPage = 0;

            // Items on this page; on page index 2 of 7 videos at 3 per page this is min(7-6, 3) =
            // 1.
            int showingSize = Math.min(dataSize - currPage * types, types);
            ComponentName me = new ComponentName(context.getPackageName(),  WidgetNew.class.getCanonicalName());
            RemoteViews rv = new RemoteViews(context.getPackageName(),  R.layout.widget_main);
            rv.setFloat (R.id.news_content, "setWeightSum", (float) types);
            // Clears any children the layout defines in the content area before this page's items
            // are added.
            rv.removeAllViews(R.id.news_content);
            for (int i=0; i<showingSize; ++i) {
                RemoteViews child_rv = new RemoteViews(context.getPackageName(),
                		(channel.getDisplayType()==1) ? R.layout.widget_main_item_grid : R.layout.widget_main_item);
                rv.addView(R.id.news_content, child_rv);
                VideoInfo news = channel.videos.get(currPage * types + i);
                bindItemView(child_rv, news, context, i==showingSize-1);
            }

            rv.setTextViewText(R.id.textChannel, channel.getTitle());
            rv.setTextViewText(R.id.page_number, (currPage + 1) + "/" + pages);
            rv.setBoolean(R.id.refresh, "setEnabled", true);

            Intent intent = new Intent(NewsService.ACTION_REFRESH);
            intent.setClass(context, NewsService.class);
            // The refresh button targets NewsService directly with ACTION_REFRESH, where it is
            // throttled and resets to the first tab and page.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
            rv.setOnClickPendingIntent(R.id.refresh, pendingIntent);

            // Tab and page arrows are disabled at the ends; they share request code 0 but differ
            // by action, so their PendingIntents stay distinct.
            rv.setBoolean(R.id.left, "setEnabled", currTab > 0);
            Intent nextIntent = new Intent("prev_tab");
            nextIntent.setClass(context, WidgetNew.class);
            PendingIntent nextPI = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
            rv.setOnClickPendingIntent(R.id.left, nextPI);

            rv.setBoolean(R.id.right, "setEnabled", currTab < totalTab - 1);
            Intent leftIntent = new Intent("next_tab");
            leftIntent.setClass(context, WidgetNew.class);
            PendingIntent leftPI = PendingIntent.getBroadcast(context, 0, leftIntent, 0);
            rv.setOnClickPendingIntent(R.id.right, leftPI);

            rv.setBoolean(R.id.previous, "setEnabled", currPage > 0);
            Intent previousIntent = new Intent("previous");
            previousIntent.setClass(context, WidgetNew.class);
            PendingIntent previousPI = PendingIntent.getBroadcast(context, 0, previousIntent, 0);
            rv.setOnClickPendingIntent(R.id.previous, previousPI);

            rv.setBoolean(R.id.next, "setEnabled", currPage < pages - 1);
            Intent nextgIntent = new Intent("next");
            nextgIntent.setClass(context, WidgetNew.class);
            PendingIntent nextPIg = PendingIntent.getBroadcast(context, 0, nextgIntent, 0);
            rv.setOnClickPendingIntent(R.id.next, nextPIg);

            
            
            Intent downloadIntent = new Intent();
			downloadIntent.setAction(Intent.ACTION_MAIN);
			downloadIntent.addCategory(Intent.CATEGORY_DEFAULT);
			downloadIntent.setComponent(new ComponentName(context.getPackageName(), DownloadListActivity.class.getName()));
			Intent target = new Intent("redirect");
			target.setClass(context, WidgetNew.class);
			target.putExtra("redirect", downloadIntent);
			// Download and history both send the redirect action to this class, so distinct
			// request codes 241 and 242 keep their nested intents apart; FLAG_UPDATE_CURRENT
			// refreshes the nested extra.
			PendingIntent downloadPI = PendingIntent.getBroadcast(context, 241, target, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.main_bottom_download, downloadPI);
            
            Intent collectionIntent = new Intent();
			collectionIntent.setAction(Intent.ACTION_MAIN);
			collectionIntent.addCategory(Intent.CATEGORY_DEFAULT);
			collectionIntent.setComponent(new ComponentName(context.getPackageName(), HistoryActivity.class.getName()));
			Intent collectTarget = new Intent("redirect");
			collectTarget.setClass(context, WidgetNew.class);
			collectTarget.putExtra("redirect", collectionIntent);
			PendingIntent collectionPI = PendingIntent.getBroadcast(context, 242, collectTarget, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.main_bottom_history, collectionPI);

            String apppageActivity = FirstActivity.class.getName();
            
            Intent activityIntent = new Intent();
            activityIntent.setAction(Intent.ACTION_MAIN);
            activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.setComponent(new ComponentName(context.getPackageName(), apppageActivity));
            // The top-left area opens FirstActivity directly as a launcher intent, resetting its
            // task if needed.
            PendingIntent leftTopPI = PendingIntent.getActivity(context, 243, activityIntent,  0);
            rv.setOnClickPendingIntent(R.id.main_module_left, leftTopPI);
            
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(me, rv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared on every exit path, including the early return and errors, so later redraws
            // are not blocked.
            updating = false;
        }

    }

    /**
	 * 绑定子项的事件监听和值渲染
	 * 
	 * @param child_rv
	 * @param news
	 * @param context
	 * @param isLastItem 是否是当前页的最后一项
	 */
	private static void bindItemView(RemoteViews child_rv, VideoInfo news,
			Context context, boolean isLastItem) {

		// Without a cached file no image is set, so the item keeps whatever its layout shows by
		// default.
		Uri imgUri = WidgetImageCache.getCachedImageUri(news.getActors(), context);
		if (imgUri != null) {
			child_rv.setImageViewUri(R.id.widget_news_image, imgUri);
		}
		child_rv.setTextViewText(R.id.widget_news_content, news.getSubtitle());

		// The divider after an item is hidden on the page's last item.
		child_rv.setViewVisibility(R.id.main_module_right_line, isLastItem ? View.INVISIBLE : View.VISIBLE);
		String summary = WidgetSettings.getSummary(context, news.getVid());
		// Falls back to the getImage() text when the update thread has stored no summary for this
		// vid.
		child_rv.setTextViewText(R.id.widget_news_summary, TextUtils.isEmpty(summary)? news.getImage() : summary);
		String score = WidgetSettings.getScore(context, news.getVid());
		if (!TextUtils.isEmpty(score))
			child_rv.setTextViewText(R.id.widget_news_score, score);

		// 点击事件
		Intent p = new Intent("item_click");
		p.setClass(context, WidgetNew.class);
		p.putExtra("vid", String.valueOf(news.getVid()));
		child_rv.setOnClickPendingIntent(R.id.widget_news_item_container, PendingIntent.getBroadcast(context, requestCode++, p, PendingIntent.FLAG_UPDATE_CURRENT));

	}



    /**
     * Any error from the widget manager counts as no widgets, which turns off the connectivity and
     * boot handling in onReceive.
     */
    private static boolean hasWidgets(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), WidgetNew.class.getCanonicalName()));
            if (ids.length > 0)
                return true;
            return false;
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * If UnicomCache.isAppRun reports the app is not running, FirstActivity is launched with the
     * target as its redirect extra. Otherwise the target is started directly; setFlags replaces
     * its flags with NEW_TASK and then CLEAR_TOP is added.
     */
    private void startRedirect(Intent intent, Context context) {
    	if (intent != null && intent != null) {
            if (!UnicomCache.isAppRun(context)) {
	            Intent starter = new Intent();
	            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	            		Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            starter.setClass(context, FirstActivity.class);
	            starter.addCategory(Intent.CATEGORY_LAUNCHER);
	            starter.putExtra("startExtra", "widget_start");
	            starter.setAction(Intent.ACTION_MAIN);
	            starter.putExtra("redirect", intent);
	            context.startActivity(starter);
            } else {
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	context.startActivity(intent);
            }
        }
    }
}
