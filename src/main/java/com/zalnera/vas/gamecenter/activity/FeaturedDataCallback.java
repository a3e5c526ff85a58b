/*
 * Loader callback that keeps the first game of a non-empty result as the activity's pendingGame,
 * then reloads the launch map and refreshes the downloaded list.
 */
package com.zalnera.vas.gamecenter.activity;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.xml.DataList;

class FeaturedDataCallback implements ResultCallback {
	FeaturedDataCallback(GCMainActivity activity) {
		this.activity = activity;
	}


	public void onSuccess(Object obj) {
		DataList list = (DataList) obj;
		if (list != null && list.dataList != null
						&& list.dataList.size() > 0) {
			GameData game = (GameData) list.dataList
					.get(0);
			activity.pendingGame = game;
		}
		// These run even for a null or empty result; in that case the earlier pendingGame is left
		// as it was.
		activity.loadLaunchMap();
		activity.refreshDownloadedList();
	}

	public void onFailure(Object obj) {
	}

	final GCMainActivity activity;
}
