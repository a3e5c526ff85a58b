package com.zalnera.vas.gamecenter.activity;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.xml.DataList;

class FeaturedDataCallback implements ResultCallback {
	FeaturedDataCallback(GCMainActivity gcMainActivity) {
		activity = gcMainActivity;
	}


	/**
	 * Only the first item is used. A null or empty result keeps the previous featuredGame but
	 * still refreshes the downloading list and layout.
	 */
	public void onSuccess(Object obj) {
		DataList datalist = (DataList) obj;
		if (datalist != null && datalist.dataList != null
						&& datalist.dataList.size() > 0) {
			GameData gamedata = (GameData) datalist.dataList
					.get(0);
			activity.pendingGame = gamedata;
		}
		activity.loadLaunchMap();
		activity.refreshDownloadedList();
	}

	public void onFailure(Object obj) {
	}

	final GCMainActivity activity;
}
