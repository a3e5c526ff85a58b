/*
 * Starts the game centre's banner load and daily dialog load: each builds a GalleryParser on an
 * XML address under GameCenterLoader.BASE_URL, and GameCenterLoader parses it off the main thread
 * and reports to the callback on the main thread.
 */
package com.jalvatia.v4.data;

import android.content.Context;

import com.jalvatia.v4.gallery.GalleryParser;
import com.jalvatia.v4.util.ResultCallback;

/**
 * 游戏中心的轮播推荐位和每天第一次进入时的弹窗推荐 (DataList&lt;GalleryItem&gt;).
 */
public class BannerLoader {

	public static void loadBanners(Context context, ResultCallback callback) {
		GameCenterLoader.load(new GalleryParser(GameCenterLoader.BASE_URL + "banner/list.xml"), callback);
	}

	public static void loadDialogBanner(Context context, ResultCallback callback) {
		GameCenterLoader.load(new GalleryParser(GameCenterLoader.BASE_URL + "banner/dialog.xml"), callback);
	}
}
