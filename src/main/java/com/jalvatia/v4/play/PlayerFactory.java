/*
 * Runs a media search through one of three search APIs chosen by playerType (1, 2 or 3) and
 * returns its MediaPage; any other type returns null. Type 2 reuses a shared YunfanSearchApi
 * instance, while the others create a new API object per call.
 */
package com.jalvatia.v4.play;

import com.jalvatia.v4.media.MediaPage;
import com.jalvatia.v4.search.Search360Api;
import com.jalvatia.v4.search.UcSearchApi;
import com.jalvatia.v4.search.YunfanSearchApi;

public class PlayerFactory {

	public static MediaPage createPlayer(int playerType, String key, int page,
                                         int limit) {

		MediaPage mediapage = null;

		switch (playerType) {
		case 1:
			Search360Api api = new Search360Api();
			mediapage = api.search(key, page, limit);
			break;

		case 2:
			mediapage = YunfanSearchApi.getInstance().search(key, page, limit);
			break;

		case 3:
			mediapage = new UcSearchApi().search(key, page, limit);
		default:
			break;

		}

		return mediapage;
	}

}
