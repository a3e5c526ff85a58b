/*
 * Keeps one shared instance that remembers the most recent activity passed to getInstance and a
 * download client; the show methods start game-centre screens from that activity, so getInstance
 * must be called with an activity first.
 */
package com.jalvatia.v4.game;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.vas.gamecenter.activity.GCGameDetailActivity;
import com.zalnera.vas.gamecenter.activity.GCMainActivity;

/**
 * 游戏中心的入口: 记下所用的下载客户端, 打开游戏中心首页或某个游戏的详情页.
 */
public class GameCenter {

	private static GameCenter instance;

	private Activity activity;
	private DownloadClient downloadClient;

	public static synchronized GameCenter getInstance(Activity activity) {
		if (instance == null) {
			instance = new GameCenter();
		}
		// Overwritten on every call, so the instance always uses the latest activity passed in.
		instance.activity = activity;
		return instance;
	}

	public void setDownloadClient(DownloadClient client) {
		this.downloadClient = client;
	}

	/** 游戏下载所用的客户端; 没有设置时用应用的下载客户端. */
	public DownloadClient getDownloadManager() {
		if (downloadClient == null) {
			// Falls back to the app's shared client once and keeps it for later calls.
			downloadClient = DownloadClient.getInstance(activity);
		}
		return downloadClient;
	}

	/** 打开游戏中心首页. */
	public void show() {
		activity.startActivity(new Intent(activity, GCMainActivity.class));
	}

	/** 打开某个游戏的详情页. */
	public void show(String gameId) {
		GCGameDetailActivity.launch(activity, gameId);
	}

	/** 同 show(). */
	public void open() {
		show();
	}
}
