/*
 * Opens the detail screen for the tapped game by gameId and then reports its click URL; both
 * happen only when the network check passes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.stat.StatReporter;

class GameListItemClickListener implements android.view.View.OnClickListener {


	public void onClick(View view) {
		if (adapter.activity.checkNetwork()) {
			GCGameDetailActivity.launch(adapter.activity,game.gameId);
			StatReporter.report(adapter.activity, game.clickReportUrl);
		}
	}

	GameListItemClickListener(GameListAdapter adapter, GameData game) {
		this.adapter = adapter;
		this.game = game;
	}

	private final GameData game;
	final GameListAdapter adapter;

}
