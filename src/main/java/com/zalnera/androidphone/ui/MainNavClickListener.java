package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.game.GameCenter;
import com.umeng.analytics.MobclickAgent;

/**
 * Routes taps on the home screen's download, search, history and game buttons to their screens.
 * Each tap is reported to Bip analytics with a page key and an app URL, and the first three
 * buttons also log a Umeng event.
 */
class MainNavClickListener implements View.OnClickListener {
	
	final MainFragmentActivity activity;
	
	MainNavClickListener(final MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String page = null;
		String url = null;
		if (view.getId() == R.id.download_button) {
			activity.startActivity(new Intent(activity, DownloadListActivity.class));
			page = "home.download";
			url = "app://aph.player.example/v4/cache/cached";
			MobclickAgent.onEvent(activity, "download");
		} else if (view.getId() == R.id.search_icon) {
			activity.startActivity(new Intent(activity, SearchActivity.class));
			page = "home.search";
			url = "app://aph.player.example/v4/search";
			MobclickAgent.onEvent(activity, "search");
		} else if (view.getId() == R.id.his_button) {
			activity.startActivity(new Intent(activity, HistoryActivity.class));
			page = "home.record";
			url = "app://aph.player.example/v4/history";
			MobclickAgent.onEvent(activity, "history");
		} else if (view.getId() == R.id.game_button) {
			// The app's DownloadClient is set on the game center before open() is called; no Umeng
			// event is logged for this button.
			GameCenter gameHelper = GameCenter.getInstance(activity);
			gameHelper.setDownloadClient(DownloadClient.getInstance(activity));
			gameHelper.open();
			page = "home.game";
			url = "app://aph.player.example/v4/discover/game";
		} 
		// Runs for every click; a view id other than the four buttons reaches this call with page
		// and url still null.
		BipTracker.trackMove(activity, page, ActionType.move, url);
	}
}
