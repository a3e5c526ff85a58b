/*
 * Performs one widget data update on a worker thread and schedules the next. run fetches the
 * user's channels and saves them through ChannelManager, then builds per-video summary and score
 * texts from a second platform request. It then caches images through the service, asks it to
 * redraw, records the update time, sets an alarm that restarts NewsService with ACTION_UPDATE_ALL,
 * and stops the service.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.util.ScreenUtil;

import java.util.ArrayList;

class NewsUpdateThread extends Thread {
	final NewsService service;
	Context context;

	public NewsUpdateThread(NewsService service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	@Override
	public void run() {

		if (context == null)
			return;

		// Returning here skips the alarm below, so this run schedules no later retry.
		if (!NetworkUtil.isNetworkAvailable(context)
				|| ApiUrls.verbose) {
			AppLog.e("network error");
			return;
		}
		
		long freq = 1000 * 60; //更新失败时一分钟后重试

		try {

			String deviceType = ApiUrls.deviceType.toString();
			String userKey = ChannelManager.getUserKey(context);
			ArrayList<ChannelInfo> channels = DataFacade.getInstance(context)
					.fetchUserLevelInfo(deviceType, userKey);
			
			if (channels != null && !channels.isEmpty()) {

				//保存频道列表
				ChannelManager cm = new ChannelManager(context);
				cm.saveChannels(channels, deviceType, userKey);

				// A delayed redraw shows the saved channels within about a second, before
				// summaries and images are ready; the immediate call further down supersedes it.
				service.sendRefresh(false);



				// Collects every video id as a comma list with a trailing comma; two channels with
				// 2 and 3 videos give count 5 and "a,b,c,d,e,".
				StringBuffer sb = new StringBuffer();
				int count = 0;
				for (ChannelInfo channel : channels) {
	                if (channel.videos == null || channel.videos.size() <= 0) {
	                    continue;
	                }
					for (VideoInfo news : channel.videos) {
						sb.append(news.getVid() + ",");
						++count;
					}
				}

				if (count > 0) {
					Bundle params = new Bundle();
					params.putString("ids", sb.toString());
					params.putString("virtual", "1");
					params.putString("c", "" + count);
					params.putString("s", "1");
					try {
					PageChannelInfo pageData = DataFacade.getInstance(
									service.getApplicationContext())
							.fetchPlatformData(params);
					// Old summaries and scores are cleared only when the platform returns at least
					// one video, so a failed or empty response keeps the previous texts.
					if (pageData != null && pageData.getVideoList()!= null && pageData.getVideoList().size() >0) {
						WidgetSettings.clearSummaries(service.getApplicationContext());
						WidgetSettings.clearScores(service.getApplicationContext());
					}
					
					if (pageData != null && pageData.getVideoList() != null)
					for (VideoInfo video : pageData.getVideoList()) {
						String summary = null;
						int typeNum = NumberUtil.parseNumber(video.getType());
						// Series types show area, year and either catalog or, when getChannel() is
						// non-empty, that value; every other type shows catalog and area.
						if (ScreenUtil.isSeriesType(typeNum)) {
							if (TextUtils.isEmpty(video.getChannel())) {
								summary = String.format("地区：%s        年代：%s\n类型：%s", 
										video.getArea(), video.year, video.catalog);
							} else {
								summary = String.format("地区：%s         年代：%s\n演员：%s", 
										video.getArea(), video.year, video.getChannel());
							}
						} else {
							summary = String.format("类型：%s\n地区：%s", 
									video.catalog, video.getArea());
						}
						WidgetSettings.saveSummary(service.getApplicationContext(), video.getVid(), summary);
						WidgetSettings.saveScore(service.getApplicationContext(), video.getVid(), video.getScore() + "分");
					}
					} catch (Exception e) {
						// Summary failures are only logged; image caching, the redraw and the
						// timestamp still run.
						AppLog.e("update summaries error: " + e);
					}
				}

				// 缓存图片
				service.cacheWidgetImages(channels);

				service.sendRefresh(true);

				WidgetSettings.setLastUpdateTime(context, System.currentTimeMillis());
			}

			// Reached whenever the fetch did not throw, even for a null or empty channel list; an
			// exception leaves the 1-minute retry value.
			freq = 1000 * 60 * 60 * 6; //六小时
		} catch (Exception e) {

		}

		

		// The first run after boot uses a 2-hour interval and clears the flag, overriding both
		// values above.
		if (WidgetSettings.isBootUpdate(context)) {
			freq = 1000 * 60 * 60 * 2; //两小时
			WidgetSettings.setBootUpdate(context, false);
		}
		
		Intent intent = new Intent(NewsService.ACTION_UPDATE_ALL);
		intent.setClass(context, NewsService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) service
				.getSystemService(Context.ALARM_SERVICE);
		// The same intent and request code match the PendingIntent of an earlier run, so
		// cancelling first leaves one pending alarm. ELAPSED_REALTIME does not wake a sleeping
		// device, so the alarm can fire late.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + freq, pendingIntent);

		service.stopSelf();
	}

}
