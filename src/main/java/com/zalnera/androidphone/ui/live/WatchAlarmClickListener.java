/*
 * Watch button in the alarm dialog. It builds a minimal LiveInfo from the stored id text and
 * title, starts the player, marks the alarm played with the current time and state 1, then closes
 * the dialog.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.Date;

class WatchAlarmClickListener implements View.OnClickListener {
	final String idText;
	final String title;
	final String channel;
	final LiveAlarmDialogActivity dialog;
	final int viewFrom;

	WatchAlarmClickListener(LiveAlarmDialogActivity dialog, String idText,
			String title, int viewFrom, String channel) {
		this.dialog = dialog;
		this.idText = idText;
		this.title = title;
		this.viewFrom = viewFrom;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		LiveInfo info = new LiveInfo();
		// The same idText is used unparsed as the DAO key together with channel.
		info.setId(NumberUtil.parseInt(idText));
		info.setTitle(title);
		dialog.startPlayer(dialog, info,
				viewFrom);
		dialog.alarmDao.updateAlarmState(idText, channel,
				new Date().getTime(), 1);
		// The dialog is finished only after the alarm state update has been made.
		dialog.finish();
		AppLog.error("broadcast:finish");
	}
}
