/*
 * Fetches one game's detail through GameCenterLoader, which reports the result to the given
 * callback.
 */
package com.jalvatia.v4.manager;

import android.content.Context;
import android.net.Uri;

import com.jalvatia.v4.data.GameCenterLoader;
import com.jalvatia.v4.game.GameDataParser;
import com.jalvatia.v4.util.ResultCallback;

/**
 * 游戏详情 (GameData).
 */
public class GameDetailManager {

	public static void requestGameDetail(Context context, String gameId, ResultCallback callback) {
		// Uri.encode escapes the id, so an & or a space in it can't break the gid query.
		GameCenterLoader.load(new GameDataParser(GameCenterLoader.BASE_URL + "game/detail.xml?gid="
				+ Uri.encode(gameId)), callback);
	}
}
