/*
 * Starts the game list load and the featured game load: each builds a GameListParser on an XML
 * address under GameCenterLoader.BASE_URL and hands it to GameCenterLoader, which calls back on
 * the main thread.
 */
package com.jalvatia.v4.data;

import android.content.Context;

import com.jalvatia.v4.game.GameListParser;
import com.jalvatia.v4.util.ResultCallback;

/**
 * 游戏中心的游戏列表和推荐游戏 (DataList&lt;GameData&gt;).
 */
public class GameListLoader {

	public static void loadGames(Context context, ResultCallback callback) {
		GameCenterLoader.load(new GameListParser(GameCenterLoader.BASE_URL + "game/list.xml"), callback);
	}

	public static void loadFeaturedGame(Context context, ResultCallback callback) {
		GameCenterLoader.load(new GameListParser(GameCenterLoader.BASE_URL + "game/featured.xml"), callback);
	}
}
