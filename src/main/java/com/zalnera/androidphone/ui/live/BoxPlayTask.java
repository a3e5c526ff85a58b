package com.zalnera.androidphone.ui.live;

import android.os.AsyncTask;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlayInfo2;
import com.zalnera.androidphone.utils.PlayerEngineUtil;

/**
 * Fetches the match channel's play data (start, end, server time) in the background and hands it
 * to the screen, which schedules its next check from it.
 */
class BoxPlayTask extends AsyncTask<Void, Void, PlayInfo2> {
	final LiveDetailActivity activity;

	BoxPlayTask(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected PlayInfo2 doInBackground(Void... params) {
		try {
			String variant = PlayInfo2.buildVariantName("phone.android", false, UserPrefs.isMember(activity), false);
			return DataFacade.getInstance(activity).fetchPlayUrl("" + activity.videoId, variant, null,
					ApiUrls.deviceType.toString(), true, false, PlayerEngineUtil.getEngineInfo(activity));
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(PlayInfo2 result) {
		if (!activity.isFinishing()) {
			activity.onDataReady(result);
		}
	}
}
