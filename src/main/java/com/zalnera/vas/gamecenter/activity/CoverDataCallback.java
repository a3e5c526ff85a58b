/*
 * Receives the cover list from a loader, stores it on the main activity and redraws the gallery.
 * When the list has entries it sets up the dot indicator, moves both the dots and the gallery to
 * one start index, sets autoScroll and posts message 100 to the activity's handler after 3000 ms.
 */
package com.zalnera.vas.gamecenter.activity;

import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.util.ResourceUtil;
import com.jalvatia.v4.xml.DataList;

class CoverDataCallback implements ResultCallback{

	public void onSuccess(Object obj) {
		// The result is stored and the adapter notified before the check below, so a null or empty
		// result still clears and redraws the gallery.
		activity.galleryList = (DataList) obj;
		activity.galleryAdapter
				.notifyDataSetChanged();
		if (activity.galleryList != null
				&& activity.galleryList.dataList != null
				&& activity.galleryList.dataList.size() > 0) {
			// start near the middle, aligned to the first cover
			int startIndex = 100 - 100
					% activity.galleryList.dataList
							.size();
			activity.switchPoint
					.init(activity.galleryList.dataList
							.size(),
							ResourceUtil
									.getDrawableId("gc_cover_switcher_dot"),
							ScreenUtil
									.scale(10F),
							ScreenUtil
									.scale(10F));
			// startIndex is always a multiple of the list size: with 3 covers, 100 % 3 = 1 and 100
			// - 1 = 99, which is 0 modulo 3.
			activity.switchPoint
					.setCurrent(startIndex);
			activity.gallery
					.setCurrentItem(startIndex);
			GCMainActivity.autoScroll = true;
			activity.handler
					.sendEmptyMessageDelayed(
							100, 3000L);
		}
	}

	public void onFailure(Object obj) {
	}

	CoverDataCallback(GCMainActivity activity) {
		this.activity = activity;
	}

	final GCMainActivity activity;
}
