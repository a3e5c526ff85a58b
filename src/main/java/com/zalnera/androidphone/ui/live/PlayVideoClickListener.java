/*
 * Dialog button handler that opens the program's channel in VideoPlayerActivity of the
 * ScreenUtil.packageName package. The channel id is the host of a zalnera2 URI, and
 * ScreenUtil.source is passed as a query parameter.
 */
package com.zalnera.androidphone.ui.live;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.schedule.ProgramItem;

class PlayVideoClickListener implements DialogInterface.OnClickListener {

	final LiveSportActivity activity;
	final ProgramItem entry;

	PlayVideoClickListener(LiveSportActivity activity, ProgramItem entry){
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("zalnera2://" + entry.channelId + "?source=" + ScreenUtil.source));
		intent.setComponent(new ComponentName(ScreenUtil.packageName,
				"com.zalnera.androidphone.gnb.ui.VideoPlayerActivity"));
		// If the activity cannot be started, the exception is logged and the click has no other
		// effect.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			AppLog.error("" + e);
		}
	}

}
