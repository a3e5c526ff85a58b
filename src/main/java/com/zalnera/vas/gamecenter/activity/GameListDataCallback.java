/*
 * Stores the game list result on the activity and copies its entries into a new gameList. It signs
 * the five report URLs of every game with UrlSigner, then refreshes the game list, the launch map
 * and the downloaded list in that order.
 */
package com.zalnera.vas.gamecenter.activity;

import java.util.ArrayList;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.util.UrlSigner;
import com.jalvatia.v4.xml.DataList;

class GameListDataCallback implements ResultCallback {


	public void onSuccess(Object obj) {
		// Neither the result nor its dataList is checked, so both must be non-null.
		activity.gameListData = (DataList) obj;
		// The copy is a separate list, so later removals such as the download click's leave
		// gameListData.dataList intact. The GameData objects are shared, so the signed URLs show
		// up in both.
		activity.gameList = new ArrayList(
				activity.gameListData.dataList);
		for (int i = 0; i < activity.gameList.size(); i++) {
			activity.gameList.get(i).clickReportUrl = UrlSigner
					.signUrl(activity.gameList.get(i).clickReportUrl);
			activity.gameList.get(i).exposureReportUrl = UrlSigner
					.signUrl(activity.gameList.get(i).exposureReportUrl);
			activity.gameList.get(i).downloadReportUrl = UrlSigner
					.signUrl(activity.gameList.get(i).downloadReportUrl);
			activity.gameList.get(i).installReportUrl = UrlSigner
					.signUrl(activity.gameList.get(i).installReportUrl);
			activity.gameList.get(i).launchReportUrl = UrlSigner
					.signUrl(activity.gameList.get(i).launchReportUrl);
		}

		activity.refreshGameList();
		activity.loadLaunchMap();
		activity.refreshDownloadedList();
	}

	public void onFailure(Object obj) {
	}

	GameListDataCallback(GCMainActivity activity) {
		this.activity = activity;
	}

	final GCMainActivity activity;
}
