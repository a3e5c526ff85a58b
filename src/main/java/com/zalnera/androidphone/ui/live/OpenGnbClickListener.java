/*
 * Dialog button handler that launches the FirstActivity screen of the ScreenUtil.packageName
 * package in a new task, with a jump_to_sport_live extra set to true.
 */
package com.zalnera.androidphone.ui.live;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvatia.v4.config.ScreenUtil;

class OpenGnbClickListener implements android.content.DialogInterface.OnClickListener {

	final LiveSportActivity activity;

	OpenGnbClickListener(LiveSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(ScreenUtil.packageName,
				"com.zalnera.androidphone.gnb.ui.FirstActivity"));
		intent.putExtra("jump_to_sport_live", true);
		// FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
