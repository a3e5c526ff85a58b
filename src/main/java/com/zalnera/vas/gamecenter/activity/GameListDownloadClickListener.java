/*
 * Starts a download from the main list's button, only when the network check passes. It reports
 * the click, starts the download and removes the game from gameList. It then reports the download
 * and reloads the downloaded, downloading, launch, game and downloaded views.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.jalvatia.v4.download.DownloadController;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.stat.StatReporter;

class GameListDownloadClickListener implements android.view.View.OnClickListener {


	public void onClick(View view) {
		if (adapter.activity.checkNetwork()) {
			StatReporter.report(adapter.activity, game.clickReportUrl);
			DownloadController.start(adapter.activity.downloadManager, game, adapter.activity);
			// position is the row position, so position + 1 is the gameList index the adapter
			// showed; removing it moves every later game up one row.
			adapter.activity.gameList.remove(position + 1);
			StatReporter.report(adapter.activity, game.downloadReportUrl);
			adapter.activity.loadDownloaded();
			adapter.activity.refreshDownloading(true);
			adapter.activity.loadLaunchMap();
			adapter.activity.refreshGameList();
			adapter.activity.refreshDownloadedList();
		}
	}


	GameListDownloadClickListener(GameListAdapter adapter, GameData game, int position) {
		this.adapter = adapter;
		this.game = game;
		this.position = position;
	}

		final GameListAdapter adapter;

	private final GameData game;
	private final int position;

}
